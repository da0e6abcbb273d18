package net.talriria.idliveface;

import java.util.Objects;
import java.util.Set;

import net.talriria.idliveface.util.Helper;

/**
 * A detected face with its attributes and failed validations.
 *
 * @see FaceAttributes
 * @see FaceDetector#detectFaces(Image)
 */
public class DetectedFace {
    /**
     * Never null; the constructor enforces it.
     */
    private final FaceAttributes attributes;
    private final Set<Validation> failedValidations;

    /**
     * The validations arrive as int codes and Helper turns them into the Validation set. A null
     * attributes value throws NullPointerException.
     */
    DetectedFace(FaceAttributes attributes, int[] failedValidations) {
        this.attributes = Objects.requireNonNull(attributes);
        this.failedValidations = Helper.createValidationSet(failedValidations);
    }

    /**
     * Gets the object that provides access to the attributes of the face.
     *
     * @return The object that provides access to the attributes of the face.
     */
    public FaceAttributes getAttributes() {
        return this.attributes;
    }

    /**
     * Gets the failed validations which relate to this particular face.
     *
     * @return The set containing the failed validations.
     */
    public Set<Validation> getFailedValidations() {
        return this.failedValidations;
    }

    @Override
    public String toString() {
        return Helper.toStringGenerator(this)
                .field("attributes", this.attributes)
                .field("failedValidations", this.failedValidations)
                .generate();
    }
}
