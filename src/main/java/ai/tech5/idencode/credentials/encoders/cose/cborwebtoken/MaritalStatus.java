package ai.tech5.idencode.credentials.encoders.cose.cborwebtoken;

/**
 * MOSIP 169 marital status codes (claim key 14); toString gives the text kept in the
 * demographics.
 */
public enum MaritalStatus {
    UNMARRIED(1, "Unmarried"),
    MARRIED(2, "Married"),
    DIVORCED(3, "Divorced");

    private final int value;
    private final String text;

    MaritalStatus(int value, String text) {
        this.value = value;
        this.text = text;
    }

    /**
     * An unknown code throws IllegalArgumentException.
     */
    public static MaritalStatus fromValue(int value) {
        for (MaritalStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        throw new IllegalArgumentException("Invalid value: " + value);
    }

    @Override
    public String toString() {
        return text;
    }
}
