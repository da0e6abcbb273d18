package ai.tech5.idencode.credentials.encoders;

/**
 * Signature settings of a decode: whether the credential must carry a signature.
 */
public class SignatureParameters {
    private final boolean mandatory;

    public SignatureParameters(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public boolean isMandatory() {
        return mandatory;
    }
}
