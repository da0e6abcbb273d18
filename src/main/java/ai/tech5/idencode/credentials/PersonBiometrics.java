/*
 * Groups one person's biometrics: a single face and voice entry, plus finger entries keyed by
 * NistFingerPosition and iris entries keyed by IrisPosition. The Builder's setters store
 * references and the private constructor copies them into final fields, so maps given to the
 * builder stay shared with the built object, and the getters return them as is. Nothing is
 * required; any part may be null. equals and hashCode cover all four parts.
 */
package ai.tech5.idencode.credentials;

import java.util.Map;
import java.util.Objects;

public class PersonBiometrics {
    private final Biometrics<FaceImageFormat, TemplateFormat> face;
    /**
     * A map key holds one value, so each position keeps at most one entry, and a second put for
     * the same position replaces the first.
     */
    private final Map<NistFingerPosition, Biometrics<FingerImageFormat, FingerTemplateFormat>> fingers;
    private final Map<IrisPosition, Biometrics<ImageFormat, TemplateFormat>> irises;
    private final Biometrics<SoundFormat, TemplateFormat> voice;

    private PersonBiometrics(Builder builder) {
        this.face = builder.face;
        this.fingers = builder.fingers;
        this.irises = builder.irises;
        this.voice = builder.voice;
    }

    public Biometrics<FaceImageFormat, TemplateFormat> getFace() {
        return face;
    }

    public Map<NistFingerPosition, Biometrics<FingerImageFormat, FingerTemplateFormat>> getFingers() {
        return fingers;
    }

    public Map<IrisPosition, Biometrics<ImageFormat, TemplateFormat>> getIrises() {
        return irises;
    }

    public Biometrics<SoundFormat, TemplateFormat> getVoice() {
        return voice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PersonBiometrics biometrics = (PersonBiometrics) o;
        // Biometrics does not override equals, so entries compare by identity: two objects built
        // from separately made but identical samples are unequal, while ones sharing the same
        // entry objects are equal.
        return Objects.equals(face, biometrics.face) &&
                Objects.equals(fingers, biometrics.fingers) &&
                Objects.equals(irises, biometrics.irises) &&
                Objects.equals(voice, biometrics.voice);
    }

    @Override
    public int hashCode() {
        // Uses the same four parts as equals; since Biometrics hashes by identity, the result
        // depends on which entry objects are held, not on their bytes.
        return Objects.hash(face, fingers, irises, voice);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Biometrics<FaceImageFormat, TemplateFormat> face;
        private Map<NistFingerPosition, Biometrics<FingerImageFormat, FingerTemplateFormat>> fingers;
        private Map<IrisPosition, Biometrics<ImageFormat, TemplateFormat>> irises;
        private Biometrics<SoundFormat, TemplateFormat> voice;

        private Builder() {
        }

        public Builder face(Biometrics<FaceImageFormat, TemplateFormat> face) {
            this.face = face;
            return this;
        }

        /**
         * The map is kept without copying, so entries the caller adds to it later also appear in
         * the built object.
         */
        public Builder fingers(Map<NistFingerPosition, Biometrics<FingerImageFormat, FingerTemplateFormat>> fingers) {
            this.fingers = fingers;
            return this;
        }

        public Builder irises(Map<IrisPosition, Biometrics<ImageFormat, TemplateFormat>> irises) {
            this.irises = irises;
            return this;
        }

        public Builder voice(Biometrics<SoundFormat, TemplateFormat> voice) {
            this.voice = voice;
            return this;
        }

        public PersonBiometrics build() {
            return new PersonBiometrics(this);
        }
    }
}
