package net.talriria.idliveface;

import java.util.Objects;

/**
 * The runtime that analyzes faces on an image using a pipeline.
 *
 * @see Blueprint#createFaceAnalyzer()
 * @see Blueprint#createFaceAnalyzer(String)
 */
public class FaceAnalyzer extends NativeObject {
    /**
     * Wraps a native handle. Closing the analyzer releases it.
     */
    FaceAnalyzer(long address) {
        super(address);
    }

    /**
     * Analyzes the image with the default parameters.
     *
     * @param image The image to analyze
     * @return FaceAnalysisResult object
     * @throws IllegalArgumentException if passed image was closed
     */
    public FaceAnalysisResult analyze(Image image) {
        // A fresh FaceAnalysisParameters is created for each call.
        return analyze(image, new FaceAnalysisParameters());
    }

    /**
     * Analyzes the image.
     *
     * @param image  The image to analyze
     * @param params Analysis parameters
     * @return FaceAnalysisResult object
     * @throws IllegalArgumentException if passed image was closed
     */
    public FaceAnalysisResult analyze(Image image, FaceAnalysisParameters params) {
        // Null checks run first, then the closed check. A closed image, whose address is 0, never
        // reaches analyzeInternal.
        Objects.requireNonNull(image);
        Objects.requireNonNull(params);
        if (image.isClosed()) {
            throw new IllegalArgumentException("Image was already closed");
        }
        return analyzeInternal(image, params);
    }

    private native FaceAnalysisResult analyzeInternal(Image image, FaceAnalysisParameters params);

    /**
     * Gets the pipeline used by this analyzer.
     *
     * @return Pipeline name
     */
    public native String getPipeline();

    @Override
    protected native void release();
}
