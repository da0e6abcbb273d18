/*
 * Fixes the biometric pair to ImageFormat images and TemplateFormat templates; its Builder's
 * inherited build() returns a base Biometrics, not this class.
 */
package ai.tech5.idencode.credentials;

public class IrisBiometrics extends Biometrics<ImageFormat, TemplateFormat> {

    public IrisBiometrics(Builder builder) {
        super(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends Biometrics.Builder<ImageFormat, TemplateFormat> {
        private Builder() {
        }
    }
}
