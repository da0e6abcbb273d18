package net.talriria.idliveface;

import java.util.Optional;
import java.util.Set;

import net.talriria.idliveface.util.Helper;

/**
 * Represents a result of {@link FaceAnalyzer#analyze} invocation.
 */
public class FaceAnalysisResult {
    /**
     * Cached once, because values() returns a new array on every call.
     */
    private static final FaceStatus[] FACE_STATUS_VALUES = FaceStatus.values();

    private final FaceStatus status;
    private final Float genuineProbability;
    private final BoundingBox box;
    private final Set<Validation> failedValidations;

    /**
     * status is used as a FaceStatus ordinal. A code outside 0..length-1 throws
     * ArrayIndexOutOfBoundsException. Reordering FaceStatus changes which status each code maps
     * to.
     */
    protected FaceAnalysisResult(int status, Float genuineProbability, BoundingBox box, int[] failedValidations) {
        this.status = FACE_STATUS_VALUES[status];
        // genuineProbability and box may be null; the getters wrap them in Optional.
        this.genuineProbability = genuineProbability;
        this.box = box;
        this.failedValidations = Helper.createValidationSet(failedValidations);
    }

    /**
     * Gets the face status.
     *
     * @return The face status.
     */
    public FaceStatus getStatus() {
        return this.status;
    }

    /**
     * Gets the genuine probability for the target face.
     *
     * @return The genuine probability for the target face, or an empty Optional if none was computed
     */
    public Optional<Float> getGenuineProbability() {
        return Optional.ofNullable(this.genuineProbability);
    }

    /**
     * Gets the bounding box.
     *
     * @return The bounding box, or an empty Optional if none was computed
     */
    public Optional<BoundingBox> getBox() {
        return Optional.ofNullable(this.box);
    }

    /**
     * Gets the failed validations.
     *
     * @return The set containing the failed validations.
     */
    public Set<Validation> getFailedValidations() {
        return this.failedValidations;
    }

    @Override
    public String toString() {
        return Helper.toStringGenerator(this)
                .field("status", this.status)
                .field("genuineProbability", this.genuineProbability)
                .field("box", this.box)
                .field("failedValidations", this.failedValidations)
                .generate();
    }
}
