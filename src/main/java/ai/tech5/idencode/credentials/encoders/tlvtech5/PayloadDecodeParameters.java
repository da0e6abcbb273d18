package ai.tech5.idencode.credentials.encoders.tlvtech5;

import java.util.Optional;

/// Represents a request for credential decoding.
public class PayloadDecodeParameters {
    private final Optional<PayloadDecodeSignatureParameters> signature;

    public PayloadDecodeParameters(Optional<PayloadDecodeSignatureParameters> signature) {
        this.signature = signature;
    }

    /// Request for signature validation.
    ///
    /// See [PayloadDecodeSignatureParameters] for additional information.
    public Optional<PayloadDecodeSignatureParameters> getSignature() {
        return signature;
    }
}
