/*
 * Holds one biometric item (raw bytes, a format from Mosip169ClaimBiometricsFormat and an optional
 * integer sub-format), which is filled through the nested Builder and read through getters.
 */
package ai.tech5.idencode.credentials.encoders.cose.cborwebtoken;

import java.util.Optional;

public class Mosip169ClaimBiometrics {
    private final byte[] data;
    private final Mosip169ClaimBiometricsFormat format;
    /**
     * Stays empty unless the builder's subFormat was called.
     */
    private final Optional<Integer> subFormat;

    private Mosip169ClaimBiometrics(Builder builder) {
        data = builder.data;
        format = builder.format;
        subFormat = builder.subFormat;
    }

    public byte[] getData() {
        return data;
    }

    public Mosip169ClaimBiometricsFormat getFormat() {
        return format;
    }

    public Optional<Integer> getSubFormat() {
        return subFormat;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private byte[] data;
        private Mosip169ClaimBiometricsFormat format;
        /**
         * Starts empty so that build() works without a sub-format, while data and format stay null
         * if never set.
         */
        private Optional<Integer> subFormat = Optional.empty();

        private Builder() {
        }

        public Builder data(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder format(Mosip169ClaimBiometricsFormat format) {
            this.format = format;
            return this;
        }

        /**
         * The primitive is wrapped with Optional.of, so once a sub-format is set it is never
         * empty.
         */
        public Builder subFormat(int subFormat) {
            this.subFormat = Optional.of(subFormat);
            return this;
        }

        /**
         * No field is checked here; the holder copies whatever the builder holds at this moment.
         */
        public Mosip169ClaimBiometrics build() {
            return new Mosip169ClaimBiometrics(this);
        }
    }
}
