/*
 * Contract for turning encoded credential bytes, plus decode parameters, into a decoded
 * credential.
 */
package ai.tech5.idencode.credentials.encoders;

public interface CredentialEncoder {
    DecodedCredential decode(byte[] encodedCredential, CredentialDecodeParameters parameters)
            throws InvalidCredentialException, CredentialSigningKeyNotFoundException;
}
