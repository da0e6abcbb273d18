/*
 * Checks a signature over data and reports its signature size and key id.
 */
package ai.tech5.idencode.credentials.encoders.tlvtech5;

public interface VerifyingOperation {

    int getSignatureSize();

    boolean verify(byte[] data, byte[] signature);

    String getKeyId();
}
