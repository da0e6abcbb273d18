/*
 * Finger template encodings with contiguous int codes 0 to 6; fromValue matches a code by linear
 * scan and throws IllegalArgumentException for anything outside that range, such as -1 or 7.
 */
package ai.tech5.idencode.credentials;

public enum FingerTemplateFormat {
    UNDEFINED(0),
    ANSI378(1),
    ISO_19794_2(2),
    NIST(3),
    T5_NIST(4),
    T5_NN(5),
    T5_PROP(6);

    private final int value;

    FingerTemplateFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FingerTemplateFormat fromValue(int value) {
        for (FingerTemplateFormat format : values()) {
            if (format.getValue() == value) {
                return format;
            }
        }
        throw new IllegalArgumentException("Invalid value: " + value);
    }
}
