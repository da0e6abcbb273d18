/*
 * Fixes the biometric pair to SoundFormat audio and TemplateFormat templates; its Builder's
 * inherited build() returns a base Biometrics, not this class.
 */
package ai.tech5.idencode.credentials;

public class VoiceBiometrics extends Biometrics<SoundFormat, TemplateFormat> {

    public VoiceBiometrics(Builder builder) {
        super(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends Biometrics.Builder<SoundFormat, TemplateFormat> {
        private Builder() {
        }
    }
}
