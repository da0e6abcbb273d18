/*
 * Pairs a raw sample with a template sample for one biometric, each typed by its own format; the
 * Builder's values are copied once into final fields, and either one may stay null.
 */
package ai.tech5.idencode.credentials;

public class Biometrics<R, T> {
    private final BiometricSample<R> raw;
    private final BiometricSample<T> template;

    protected Biometrics(Builder<R, T> builder) {
        this.raw = builder.raw;
        this.template = builder.template;
    }

    public static <R, T> Builder<R, T> builder() {
        return new Builder<>();
    }

    public BiometricSample<R> getRaw() {
        return raw;
    }

    public BiometricSample<T> getTemplate() {
        return template;
    }

    public static class Builder<R, T> {
        private BiometricSample<R> raw;
        private BiometricSample<T> template;

        protected Builder() {
        }

        public Builder<R, T> raw(BiometricSample<R> raw) {
            this.raw = raw;
            return this;
        }

        public Builder<R, T> template(BiometricSample<T> template) {
            this.template = template;
            return this;
        }

        /**
         * Always makes a plain Biometrics, even when called through a subclass builder such as the
         * face or finger one.
         */
        public Biometrics<R, T> build() {
            return new Biometrics<>(this);
        }
    }
}
