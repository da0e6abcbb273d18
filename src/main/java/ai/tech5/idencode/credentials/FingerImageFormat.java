/*
 * Finger image encodings with int codes, adding WSQ at 1 and RAW at 100; fromValue scans every
 * constant and throws IllegalArgumentException for codes no constant holds, such as 9.
 */
package ai.tech5.idencode.credentials;

public enum FingerImageFormat {
    UNDEFINED(0),
    WSQ(1),
    BMP(2),
    JPEG2000(3),
    JPEG(4),
    PNG(5),
    TIFF(6),
    AVIF(7),
    WEBP(8),
    RAW(100);

    private final int value;

    FingerImageFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FingerImageFormat fromValue(int value) {
        for (FingerImageFormat format : values()) {
            if (format.getValue() == value) {
                return format;
            }
        }
        throw new IllegalArgumentException("Invalid value: " + value);
    }
}
