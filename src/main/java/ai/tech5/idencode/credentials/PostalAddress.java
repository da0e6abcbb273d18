package ai.tech5.idencode.credentials;

import java.util.Objects;

/**
 * A postal address as the credential carries it, unparsed.
 */
public class PostalAddress {
    private final String raw;

    private PostalAddress(Builder builder) {
        this.raw = builder.raw;
    }

    public String getRaw() {
        return raw;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(raw, ((PostalAddress) o).raw);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(raw);
    }

    public static final class Builder {
        private String raw;

        private Builder() {
        }

        public Builder raw(String raw) {
            this.raw = raw;
            return this;
        }

        public PostalAddress build() {
            return new PostalAddress(this);
        }
    }
}
