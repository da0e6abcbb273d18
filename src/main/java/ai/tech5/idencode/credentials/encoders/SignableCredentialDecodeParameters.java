/*
 * Extends the decode parameters with a getter for signature parameters.
 */
package ai.tech5.idencode.credentials.encoders;

public interface SignableCredentialDecodeParameters extends CredentialDecodeParameters {
    SignatureParameters getSignature();
}
