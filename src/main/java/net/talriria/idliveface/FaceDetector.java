package net.talriria.idliveface;

import java.util.Objects;

/**
 * The runtime responsible for detection of faces on the image.
 *
 * @see Blueprint#createFaceDetector()
 */
public class FaceDetector extends NativeObject {
    /**
     * Wraps a native handle. Closing the detector releases it.
     */
    FaceDetector(long address) {
        super(address);
    }

    /**
     * Detects the faces on the image.
     *
     * @param image The image to detect the faces on
     * @return FaceDetectionResult object
     * @throws IllegalArgumentException if passed image was closed
     */
    public FaceDetectionResult detectFaces(Image image) {
        // A closed image is rejected before the native call, so a zero address is never passed on.
        Objects.requireNonNull(image);
        if (image.isClosed()) {
            throw new IllegalArgumentException("Image was already closed");
        }
        return detectFacesInternal(image);
    }

    private native FaceDetectionResult detectFacesInternal(Image image);

    @Override
    protected native void release();
}
