/*
 * Maps each biometric format to a fixed integer code and back again.
 */
package ai.tech5.idencode.credentials.encoders.cose.cborwebtoken;

public enum Mosip169ClaimBiometricsFormat {
    IMAGE(0),
    TEMPLATE(1),
    SOUND(2),
    BIO_HASH(3);

    private final int value;

    Mosip169ClaimBiometricsFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans all constants in turn: fromValue(2) returns SOUND, while any code outside 0 to 3, such
     * as 7, throws IllegalArgumentException.
     */
    public static Mosip169ClaimBiometricsFormat fromValue(int value) {
        for (Mosip169ClaimBiometricsFormat format : Mosip169ClaimBiometricsFormat.values()) {
            if (format.getValue() == value) {
                return format;
            }
        }
        throw new IllegalArgumentException("Invalid value: " + value);
    }
}
