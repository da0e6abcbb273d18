package ai.tech5.idencode.credentials.encoders.tlvtech5;

/// The exception thrown from decoding payload if the payload carries a signature
/// that fails verification.
public class PayloadInvalidSignatureException extends Exception {
}
