package net.talriria.idliveface;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;

/**
 * A blueprint read from a file.
 * <p> Provides access to {@link ImageDecoder}, {@link FaceDetector} and {@link FaceAnalyzer}
 */
public class Blueprint extends NativeObject {
    /**
     * Reads the blueprint from the file.
     */
    public Blueprint(File file) {
        // Null is rejected here with NullPointerException before toString runs. The File and Path
        // forms both end in the String constructor.
        this(Objects.requireNonNull(file).toString());
    }

    /**
     * Reads the blueprint from the file.
     */
    public Blueprint(Path file) {
        this(Objects.requireNonNull(file).toString());
    }

    /**
     * Reads the blueprint from the file.
     */
    public Blueprint(String file) {
        // The native handle from init1 becomes this object's address. Close the Blueprint to
        // release it.
        super(init1(Objects.requireNonNull(file)));
    }

    /**
     * Reads the blueprint from the file. Uses the specified runtime configuration.
     */
    public Blueprint(File file, RuntimeConfiguration config) {
        this(Objects.requireNonNull(file).toString(), config);
    }

    /**
     * Reads the blueprint from the file. Uses the specified runtime configuration.
     */
    public Blueprint(Path file, RuntimeConfiguration config) {
        this(Objects.requireNonNull(file).toString(), config);
    }

    /**
     * Reads the blueprint from the file. Uses the specified runtime configuration.
     */
    public Blueprint(String file, RuntimeConfiguration config) {
        // Both arguments are checked for null before the configuration is passed to native code.
        super(init2(Objects.requireNonNull(file), Objects.requireNonNull(config)));
    }

    private static native long init1(String str);

    private static native long init2(String str, RuntimeConfiguration runtimeConfiguration);

    public native List<String> getAvailablePipelines();

    public void setDomain(Domain domain) {
        setDomainInternal(Objects.requireNonNull(domain));
    }

    public void setTolerance(Tolerance tolerance) {
        setToleranceInternal(Objects.requireNonNull(tolerance));
    }

    public native FaceDetector createFaceDetector();

    public native FaceAnalyzer createFaceAnalyzer();

    /**
     * The pipeline name is required; the no-argument overload lets native code pick the pipeline.
     */
    public FaceAnalyzer createFaceAnalyzer(String pipeline) {
        return createFaceAnalyzerWithPipeline(Objects.requireNonNull(pipeline));
    }

    public native ImageDecoder createImageDecoder();

    private native void setDomainInternal(Domain domain);

    private native void setToleranceInternal(Tolerance tolerance);

    /**
     * Same as suppressValidation(rule, true).
     */
    public void suppressValidation(Validation rule) {
        suppressValidationInternal(Objects.requireNonNull(rule), true);
    }

    public void suppressValidation(Validation rule, boolean suppressed) {
        suppressValidationInternal(Objects.requireNonNull(rule), suppressed);
    }

    /**
     * Only GENERAL and DESKTOP receive these parameters, in that order. For any other domain call
     * overrideValidationParametersForDomain.
     */
    public void overrideValidationParameters(CustomValidationParameters params) {
        Objects.requireNonNull(params);
        overrideValidationParametersForDomainInternal(Domain.GENERAL, params);
        overrideValidationParametersForDomainInternal(Domain.DESKTOP, params);
    }

    /**
     * Applies the parameters to one domain; domain and params must both be non-null.
     */
    public void overrideValidationParametersForDomain(Domain domain, CustomValidationParameters params) {
        overrideValidationParametersForDomainInternal(Objects.requireNonNull(domain), Objects.requireNonNull(params));
    }

    private native void suppressValidationInternal(Validation ruleCode, boolean suppressed);

    private native void overrideValidationParametersForDomainInternal(Domain domain, CustomValidationParameters params);

    private native FaceAnalyzer createFaceAnalyzerWithPipeline(String name);

    @Override
    protected native void release();
}
