package net.talriria.idliveface;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.talriria.idliveface.util.Helper;

/**
 * The collection of detected faces and {@link ImageQualityAttributes image quality attributes} that describe the source image.
 *
 * @see FaceDetector#detectFaces(Image)
 */
public class FaceDetectionResult {
    /**
     * Built from the native array. Image quality attributes are required, and failed validations
     * are converted from int codes.
     */
    private final List<DetectedFace> faces;
    private final ImageQualityAttributes imageQualityAttributes;
    private final Set<Validation> failedValidations;

    FaceDetectionResult(DetectedFace[] detectedFaces, ImageQualityAttributes imageQualityAttributes, int[] failedValidations) {
        this.faces = Helper.wrapArray(detectedFaces);
        // A null value here throws NullPointerException.
        this.imageQualityAttributes = Objects.requireNonNull(imageQualityAttributes);
        this.failedValidations = Helper.createValidationSet(failedValidations);
    }

    /**
     * Gets the list of detected faces.
     *
     * @return The list of detected faces.
     */
    public List<DetectedFace> getFaces() {
        return this.faces;
    }

    /**
     * Gets the image quality attributes.
     *
     * @return The image quality attributes.
     */
    public ImageQualityAttributes getImageQualityAttributes() {
        return this.imageQualityAttributes;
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
                .field("faces", this.faces)
                .field("imageQualityAttributes", this.imageQualityAttributes)
                .field("failedValidations", this.failedValidations)
                .generate();
    }
}
