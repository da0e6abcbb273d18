/*
 * Which eye an iris sample came from, coded 0 to 2 with 0 for unknown; fromValue maps a code back
 * and throws IllegalArgumentException for any other int.
 */
package ai.tech5.idencode.credentials;

public enum IrisPosition {
    UNKNOWN(0),
    RIGHT(1),
    LEFT(2);

    private final int value;

    IrisPosition(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static IrisPosition fromValue(int value) {
        for (IrisPosition position : values()) {
            if (position.getValue() == value) {
                return position;
            }
        }
        throw new IllegalArgumentException("Invalid value: " + value);
    }
}
