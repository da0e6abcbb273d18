/*
 * Contract for turning field bytes into ciphertext and back under a provider id and key id,
 * reporting failures as IllegalArgumentException.
 */
package ai.tech5.idencode.credentials.encoders.tlvtech5;

public interface CryptographFieldEncryptor {
    byte[] encrypt(byte[] data, String providerId, String keyId) throws IllegalArgumentException;
    byte[] decrypt(byte[] encrypted, String providerId, String keyId) throws IllegalArgumentException;
}
