/*
 * Fixes the biometric pair to face image and TemplateFormat types; its Builder's inherited build()
 * returns a base Biometrics, not this class.
 */
package ai.tech5.idencode.credentials;

public class FaceBiometrics extends Biometrics<FaceImageFormat, TemplateFormat> {

    public FaceBiometrics(Builder builder) {
        super(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends Biometrics.Builder<FaceImageFormat, TemplateFormat> {
        private Builder() {
        }
    }
}
