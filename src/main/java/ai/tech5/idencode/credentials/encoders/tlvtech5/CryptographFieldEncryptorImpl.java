/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, and accepts only the
 * provider name "aes" in any letter case. Both directions build the same 32-byte key and 16-byte
 * IV from the key string and the two salts fixed at construction. Data encrypted under one key
 * string and salt pair therefore decrypts only with that same pair. Every checked crypto failure,
 * including the bad padding a wrong key usually causes, is rethrown as IllegalArgumentException.
 */
package ai.tech5.idencode.credentials.encoders.tlvtech5;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptographFieldEncryptorImpl implements CryptographFieldEncryptor {
  private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

  /**
   * The salts are fixed per instance, and an empty key salt switches key handling from hashing to
   * hex decoding.
   */
  private final String sysKeySalt;
  private final String sysIvSalt;

  public CryptographFieldEncryptorImpl(String keySalt, String ivSalt) {
    // Null and empty salts are both stored as "", so later code only needs to test isEmpty.
    this.sysKeySalt = keySalt == null || keySalt.isEmpty() ? "" : keySalt;
    this.sysIvSalt = ivSalt == null || ivSalt.isEmpty() ? "" : ivSalt;
  }

  @Override
  public byte[] encrypt(byte[] data, String provider, String key)
      throws IllegalArgumentException {
    try {
      // Key derivation runs before any cipher is created, so an unsupported provider or a
      // malformed key fails first.
      byte[][] keyAndIv = extractKeyAndIv(provider, key);
      Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
      cipher.init(
          Cipher.ENCRYPT_MODE, new SecretKeySpec(keyAndIv[0], "AES"), new IvParameterSpec(keyAndIv[1]));
      // The ciphertext is padded up to a multiple of 16 bytes; for example, 20 input bytes give
      // 32, and 16 input bytes also give 32.
      return cipher.doFinal(data);
    } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
        | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
      throw new IllegalArgumentException("Fail to encrypt data", e);
    }
  }

  @Override
  public byte[] decrypt(byte[] encrypted, String provider, String key)
      throws IllegalArgumentException {
    try {
      byte[][] keyAndIv = extractKeyAndIv(provider, key);
      Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
      cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyAndIv[0], "AES"), new IvParameterSpec(keyAndIv[1]));
      return cipher.doFinal(encrypted);
    } catch (IllegalBlockSizeException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
             InvalidAlgorithmParameterException | BadPaddingException e) {
      throw new IllegalArgumentException("Fail to decrypt data", e);
    }
  }

  /**
   * Returns a two-element array: index 0 holds the AES key and index 1 the IV. With a key salt,
   * the key is the SHA-256 hash of key plus salt, which is always 32 bytes, so any key of four or
   * more characters passes. Without a key salt, the key string must be exactly 64 hex digits.
   */
  private byte[][] extractKeyAndIv(String provider, String key) throws NoSuchAlgorithmException {
    if (!provider.equalsIgnoreCase("aes")) {
      throw new IllegalArgumentException("Provider " + provider + " not supported");
    }
    if (key == null || key.length() < 4) {
      throw new IllegalArgumentException("AES key should be at least 4 characters long");
    }

    byte[] keyBytes;
    MessageDigest digest = MessageDigest.getInstance("SHA-256");

    if (!sysKeySalt.isEmpty()) {
      keyBytes = digest.digest((key + sysKeySalt).getBytes(StandardCharsets.UTF_8));
    } else {
      keyBytes = hexStringToByteArray(key);
    }

    // For example, with no key salt the key "0a1b" decodes to 2 bytes and is rejected here.
    if (keyBytes.length != 32) {
      throw new IllegalArgumentException("AES key length should be a hex string that encodes 32 bytes");
    }

    // The IV is derived from the key and the IV salt.
    digest = MessageDigest.getInstance("MD5");
    // MD5 yields 16 bytes, which matches the AES block size that CBC requires for the IV. The IV
    // is hashed from the key string, not from the derived key bytes.
    byte[] ivBytes = digest.digest((key + sysIvSalt).getBytes(StandardCharsets.UTF_8));

    return new byte[][] {keyBytes, ivBytes};
  }

  /**
   * Converts each pair of hex digits, high digit first: "a1" becomes 10*16+1 = 161, which is
   * stored as the byte -95. An odd length is rejected because the last digit would have no
   * partner.
   */
  private byte[] hexStringToByteArray(String s) {
    int len = s.length();
    if (len % 2 != 0) {
      throw new IllegalArgumentException("AES key length should be a hex string that encodes 32 bytes");
    }
    byte[] data = new byte[len / 2];

    for (int i = 0; i < len; i += 2) {
      data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
    }

    return data;
  }
}
