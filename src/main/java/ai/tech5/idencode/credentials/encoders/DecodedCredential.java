/*
 * Pairs a decoded credential with the metadata that describes how it was encoded, in final fields
 * set through a builder. Each builder setter returns the builder so calls can be chained, and
 * build may be called with either part unset, which leaves that part null.
 */
package ai.tech5.idencode.credentials.encoders;

import ai.tech5.idencode.credentials.Credential;

import java.util.Objects;

public class DecodedCredential {
    private final Credential credential;
    private final EncodingMetadata metadata;

    private DecodedCredential(Builder builder) {
        credential = builder.credential;
        metadata = builder.metadata;
    }

    public Credential getCredential() {
        return credential;
    }

    public EncodingMetadata getMetadata() {
        return metadata;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DecodedCredential that = (DecodedCredential) o;
        // Two instances are equal when both parts are equal under Objects.equals, so two null
        // parts match. hashCode hashes the same two fields so that it stays consistent with this
        // equality.
        return Objects.equals(credential, that.credential) && Objects.equals(metadata, that.metadata);
    }

    @Override
    public int hashCode() {
        return Objects.hash(credential, metadata);
    }

    public static final class Builder {
        private Credential credential;
        private EncodingMetadata metadata;

        private Builder() {
        }

        public Builder credential(Credential credential) {
            this.credential = credential;
            return this;
        }

        public Builder metadata(EncodingMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        public DecodedCredential build() {
            return new DecodedCredential(this);
        }
    }
}
