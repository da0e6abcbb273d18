/*
 * Immutable value holding a provider id, a key id and a padding string for one field; the
 * constructor is private, so instances come only from Builder.
 */
package ai.tech5.idencode.credentials.encoders.tlvtech5;

/**
 * Describes a request of data encryption for a field.
 */
public class EncryptionParameter {
  private final String providerId;
  private final String keyId;
  private final String padding;

  private EncryptionParameter(Builder builder) {
    this.providerId = builder.providerId;
    this.keyId = builder.keyId;
    this.padding = builder.padding;
  }

  /**
   * Creates a builder for {@link EncryptionParameter}.
   *
   * @return A new builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  public String getProviderId() {
    return providerId;
  }

  public String getKeyId() {
    return keyId;
  }

  public String getPadding() {
    return padding;
  }

  public static final class Builder {
    private String providerId;
    private String keyId;
    private String padding;

    private Builder() {
    }

    public Builder withProviderId(String providerId) {
      this.providerId = providerId;
      return this;
    }

    public Builder withKeyId(String keyId) {
      this.keyId = keyId;
      return this;
    }

    public Builder withPadding(String padding) {
      this.padding = padding;
      return this;
    }

    /**
     * No field is required: build takes whatever was set and leaves unset values null, and one
     * builder can build several instances.
     */
    public EncryptionParameter build() {
      return new EncryptionParameter(this);
    }
  }
}
