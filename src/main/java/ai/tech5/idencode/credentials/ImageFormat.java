/*
 * Image encodings used for irises, coded 0, 2 to 6 and 8; fromValue matches by linear scan and
 * throws IllegalArgumentException for unused codes such as 1 or 7.
 */
package ai.tech5.idencode.credentials;

public enum ImageFormat {
    UNDEFINED(0),
    BMP(2),
    JPEG2000(3),
    JPEG(4),
    PNG(5),
    TIFF(6),
    RAW(8);

    private final int value;

    ImageFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ImageFormat fromValue(int value) {
        for (ImageFormat format : values()) {
            if (format.getValue() == value) {
                return format;
            }
        }
        throw new IllegalArgumentException("Invalid value: " + value);
    }
}
