package ai.tech5.idencode.credentials.encoders.tlvtech5;

/// The exception thrown from decoding payload if the signature header is present but
/// the payload is too small to hold the key id or the signature.
public class PayloadInvalidSignatureHeaderException extends Exception {
}
