package ai.tech5.idencode.credentials.encoders.tlvtech5;

/// Decodes the payload part of a credential. The TLV processing itself is done by [TlvEncoder].
public interface PayloadEncoder {
    /// Decodes a payload field.
    ///
    /// The payload may or may not include a signature. If the signature header is not present, the
    /// entirety of the field after its header is considered the payload. If the signature header is
    /// present, the signature is verified and the payload is everything after the signature.
    ///
    /// The payload is an opaque byte array. How it should actually be processed into the respective
    /// attributes of the credential is out of scope of this class.
    ///
    /// The signature key is available as [PayloadDecodeResponse#getSignatureKey].
    ///
    /// @param payload the payload field
    /// @param parameters Defines expectations on the payload. A payload without a signature is only accepted if signature parameters are present and do not mark the signature as mandatory.
    /// @return [PayloadDecodeResponse] with the payload, its expiration date if any, and the signature key if a signature was verified.
    /// @throws PayloadDecodeSignatureRequiredException if the payload has no signature but one is required
    /// @throws PayloadInvalidSignatureHeaderException if the signed payload is too short
    /// @throws PayloadInvalidSignatureException if the signature verification fails
    /// @throws PayloadInvalidSignatureKeyException if the signature key is not known
    PayloadDecodeResponse decode(byte[] payload, PayloadDecodeParameters parameters) throws PayloadDecodeSignatureRequiredException, PayloadInvalidSignatureHeaderException, PayloadInvalidSignatureException, PayloadInvalidSignatureKeyException;
}
