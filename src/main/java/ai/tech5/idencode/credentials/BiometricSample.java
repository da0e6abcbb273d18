package ai.tech5.idencode.credentials;

/**
 * The byte array is stored and returned as given, not copied, so writes to it reach every holder.
 */
public class BiometricSample<F> {
    private final byte[] data;
    private final F format;

    private BiometricSample(Builder<F> builder) {
        this.data = builder.data;
        this.format = builder.format;
    }

    public static <F> Builder<F> builder() {
        return new Builder<>();
    }

    public byte[] getData() {
        return data;
    }

    public F getFormat() {
        return format;
    }

    public static final class Builder<F> {
        private byte[] data;
        private F format;

        private Builder() {
        }

        public Builder<F> data(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder<F> format(F format) {
            this.format = format;
            return this;
        }

        /**
         * Nothing is checked here; null data or a null format is kept as is. The sample takes the
         * format type its target asks for, so a builder whose format was never set (F inferred as
         * Object) still fills a typed slot.
         */
        @SuppressWarnings("unchecked")
        public <G extends F> BiometricSample<G> build() {
            return (BiometricSample<G>) new BiometricSample<>(this);
        }
    }
}
