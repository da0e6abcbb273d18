/*
 * Supplies the credential format that a decoder is asked to handle.
 */
package ai.tech5.idencode.credentials.encoders;

import ai.tech5.idencode.credentials.CredentialFormat;

public interface CredentialDecodeParameters {
    CredentialFormat getCredentialFormat();
}
