/*
 * Face image encodings, each tied to an int code; fromValue scans every constant and throws
 * IllegalArgumentException for a code no constant holds, such as 1.
 */
package ai.tech5.idencode.credentials;

public enum FaceImageFormat {
    UNDEFINED(0),
    BMP(2),
    JPEG2000(3),
    JPEG(4),
    PNG(5),
    TIFF(6),
    FACE_PROP(7),
    RAW(8),
    FACE_NN(9);

    private final int value;

    FaceImageFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FaceImageFormat fromValue(int value) {
        for (FaceImageFormat format : values()) {
            if (format.getValue() == value) {
                return format;
            }
        }
        throw new IllegalArgumentException("Invalid value: " + value);
    }
}
