/*
 * Fixes the biometric pair to finger image and finger template types; its Builder's inherited
 * build() returns a base Biometrics, not this class.
 */
package ai.tech5.idencode.credentials;

public class FingerBiometrics extends Biometrics<FingerImageFormat, FingerTemplateFormat> {

    public FingerBiometrics(Builder builder) {
        super(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends Biometrics.Builder<FingerImageFormat, FingerTemplateFormat> {
        private Builder() {
        }
    }
}
