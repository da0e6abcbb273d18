/*
 * Final-field holder for four optional extras, two strings and two byte arrays, created through a
 * chained builder in which any field left unset stays null.
 */
package ai.tech5.idencode.credentials.encoders;

public class Tech5TlvAdditionals {
    private final String extra;
    private final String verifiableCredentials;
    private final byte[] binaryBlob;
    private final byte[] digitalCertificate;

    private Tech5TlvAdditionals(Builder builder) {
        extra = builder.extra;
        verifiableCredentials = builder.verifiableCredentials;
        // The byte arrays are stored and returned as the same references passed to the builder.
        // Changes a caller makes to an array after building, or to an array a getter returns,
        // therefore show through this object.
        binaryBlob = builder.binaryBlob;
        digitalCertificate = builder.digitalCertificate;
    }

    /**
     * This class does not override equals or hashCode, unlike the other value types in this
     * package, so its instances compare by identity.
     */
    public static Builder builder() {
        return new Builder();
    }

    public String getExtra() {
        return extra;
    }

    public String getVerifiableCredentials() {
        return verifiableCredentials;
    }

    public byte[] getBinaryBlob() {
        return binaryBlob;
    }

    public byte[] getDigitalCertificate() {
        return digitalCertificate;
    }

    public static final class Builder {
        private String extra;
        private String verifiableCredentials;
        private byte[] binaryBlob;
        private byte[] digitalCertificate;

        private Builder() {
        }

        public Tech5TlvAdditionals build() {
            return new Tech5TlvAdditionals(this);
        }

        public Builder extra(String val) {
            extra = val;
            return this;
        }

        public Builder verifiableCredentials(String val) {
            verifiableCredentials = val;
            return this;
        }

        public Builder binaryBlob(byte[] val) {
            binaryBlob = val;
            return this;
        }

        public Builder digitalCertificate(byte[] val) {
            digitalCertificate = val;
            return this;
        }
    }
}
