package ai.tech5.idencode.credentials.encoders.tlvtech5;

/// Represents a signature parameter for a payload decoding.
public class PayloadDecodeSignatureParameters {
    private final boolean mandatory;

    public PayloadDecodeSignatureParameters(boolean mandatory) {
        this.mandatory = mandatory;
    }

    /// The value indicating whether the signature is mandatory.
    ///
    /// <p>Defines whether the presence of the signature is mandatory or not.
    ///
    /// <p>If the `mandatory` is `true` and the credential being processed does not contain a
    /// signature, then an exception is thrown.
    ///
    /// @return Whether the signature is mandatory.
    public boolean isMandatory() {
        return mandatory;
    }
}
