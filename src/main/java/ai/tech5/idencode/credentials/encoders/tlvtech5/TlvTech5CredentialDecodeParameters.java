/*
 * Holds the options for decoding a TLV_TECH5 credential: the signature parameters and per-field
 * encryption parameters, both set through Builder. The built instance reports the TLV_TECH5 format
 * and returns the values exactly as given, with no defaults filled in.
 */
package ai.tech5.idencode.credentials.encoders.tlvtech5;

import ai.tech5.idencode.IDEncodeFieldType;
import ai.tech5.idencode.credentials.CredentialFormat;
import ai.tech5.idencode.credentials.encoders.SignableCredentialDecodeParameters;
import ai.tech5.idencode.credentials.encoders.SignatureParameters;

import java.util.EnumMap;
import java.util.Map;

/**
 * Decoding parameters for {@link ai.tech5.idencode.credentials.CredentialFormat#TLV_TECH5} credentials.
 */
public class TlvTech5CredentialDecodeParameters implements SignableCredentialDecodeParameters
{
  private final SignatureParameters signature;
  /**
   * This stays null until an encryption field is added, so getEncryption can return null rather
   * than an empty map.
   */
  private final Map<IDEncodeFieldType, EncryptionParameter> encryption;

  /**
   * Creates a parameters instance.
   *
   */
  private TlvTech5CredentialDecodeParameters(Builder builder)
  {
    this.signature = builder.signature;
    // The builder's map is kept itself, not copied, so adding fields to the same builder after
    // build also changes this instance.
    this.encryption = builder.encryption;
  }

  @Override
  public CredentialFormat getCredentialFormat() {
    return CredentialFormat.TLV_TECH5;
  }

  @Override
  public SignatureParameters getSignature()
  {
    // This is null when withSignature was never called.
    return signature;
  }

  /**
   * Creates a builder for {@link TlvTech5CredentialDecodeParameters}.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns the fields encrypted by the credential.
   *
   * @return The fields encrypted by the credential, and their encryption parameters.
   */
  public Map<IDEncodeFieldType, EncryptionParameter> getEncryption() {
    return encryption;
  }

  public static final class Builder {
    private SignatureParameters signature;
    private Map<IDEncodeFieldType, EncryptionParameter> encryption;

    private Builder() {
    }

    public Builder withSignature(SignatureParameters signature) {
      this.signature = signature;
      return this;
    }

    /**
     * The map is created on the first call as an EnumMap, so iteration follows enum order. Adding
     * the same type again replaces its earlier parameter.
     */
    public Builder withEncryptionField(IDEncodeFieldType recordType, EncryptionParameter encryption) {
      if (this.encryption == null) {
        this.encryption = new EnumMap<>(IDEncodeFieldType.class);
      }

      this.encryption.put(recordType, encryption);
      return this;
    }

    public TlvTech5CredentialDecodeParameters build() {
      return new TlvTech5CredentialDecodeParameters(this);
    }
  }

}
