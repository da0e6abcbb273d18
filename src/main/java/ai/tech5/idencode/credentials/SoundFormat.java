/*
 * Voice audio encodings with contiguous codes 0 to 3; fromValue maps a code back by linear scan
 * and throws IllegalArgumentException for any other int, such as 4.
 */
package ai.tech5.idencode.credentials;

public enum SoundFormat {
    UNDEFINED(0),
    RAW(1),
    WAV(2),
    MP3(3);

    private final int value;

    SoundFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SoundFormat fromValue(int value) {
        for (SoundFormat format : values()) {
            if (format.getValue() == value) {
                return format;
            }
        }
        throw new IllegalArgumentException("Invalid value: " + value);
    }
}
