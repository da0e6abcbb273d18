/*
 * Collects optional overrides for face validation thresholds, which
 * Blueprint.overrideValidationParameters and overrideValidationParametersForDomain hand to native
 * code. Each field stays null until its setter runs, and every getter wraps it with
 * Optional.ofNullable, so an unset limit reads as empty. Setters return this for chaining and take
 * primitives, so a set value is never null. They do no range checks, and once a field is set it
 * cannot be cleared.
 */
package net.talriria.idliveface;

import java.util.Optional;

import net.talriria.idliveface.util.Helper;

public class CustomValidationParameters {
    /**
     * Boxed types let null mean not overridden, which stays distinct from a real zero.
     */
    private Integer minFaceSize;
    private Integer minFacePadding;
    private Integer minPupillaryDistance;
    private Float minFaceSizeRelative;
    private Float detectableFaceSizeRelative;
    private Float maxYaw;
    private Float maxPitch;
    private Float maxRoll;

    public Optional<Integer> getMinFaceSize() {
        return Optional.ofNullable(minFaceSize);
    }

    /**
     * The int is autoboxed, and calling this again simply replaces the earlier value.
     */
    public CustomValidationParameters setMinFaceSize(int value) {
        this.minFaceSize = value;
        return this;
    }

    public Optional<Integer> getMinFacePadding() {
        return Optional.ofNullable(minFacePadding);
    }

    public CustomValidationParameters setMinFacePadding(int value) {
        this.minFacePadding = value;
        return this;
    }

    public Optional<Integer> getMinPupillaryDistance() {
        return Optional.ofNullable(minPupillaryDistance);
    }

    public CustomValidationParameters setMinPupillaryDistance(int value) {
        this.minPupillaryDistance = value;
        return this;
    }

    public Optional<Float> getMinFaceSizeRelative() {
        return Optional.ofNullable(minFaceSizeRelative);
    }

    /**
     * Accepts any float, including negative values, NaN or values above 1; nothing here checks
     * them.
     */
    public CustomValidationParameters setMinFaceSizeRelative(float value) {
        this.minFaceSizeRelative = value;
        return this;
    }

    public Optional<Float> getDetectableFaceSizeRelative() {
        return Optional.ofNullable(detectableFaceSizeRelative);
    }

    public CustomValidationParameters setDetectableFaceSizeRelative(float value) {
        this.detectableFaceSizeRelative = value;
        return this;
    }

    public Optional<Float> getMaxYaw() {
        return Optional.ofNullable(maxYaw);
    }

    /**
     * The yaw, pitch and roll limits are independent, so setting one leaves the others empty.
     */
    public CustomValidationParameters setMaxYaw(float value) {
        this.maxYaw = value;
        return this;
    }

    public Optional<Float> getMaxPitch() {
        return Optional.ofNullable(maxPitch);
    }

    public CustomValidationParameters setMaxPitch(float value) {
        this.maxPitch = value;
        return this;
    }

    public Optional<Float> getMaxRoll() {
        return Optional.ofNullable(maxRoll);
    }

    public CustomValidationParameters setMaxRoll(float value) {
        this.maxRoll = value;
        return this;
    }

    @Override
    public String toString() {
        // Passes all eight fields to the generator in declaration order, with unset ones passed as
        // null.
        return Helper.toStringGenerator(this)
                .field("minFaceSize", this.minFaceSize)
                .field("minFacePadding", this.minFacePadding)
                .field("minPupillaryDistance", this.minPupillaryDistance)
                .field("minFaceSizeRelative", this.minFaceSizeRelative)
                .field("detectableFaceSizeRelative", this.detectableFaceSizeRelative)
                .field("maxYaw", this.maxYaw)
                .field("maxPitch", this.maxPitch)
                .field("maxRoll", this.maxRoll)
                .generate();
    }
}
