// Stand-in for Blueprint's native methods. Reading a blueprint needs a licensed LIVENESS feature, which
// ReleaseInfo never lists (every licence is refused), so it fails with IDLiveFaceException.
package net.talriria.idliveface;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = Blueprint.class, isInAndroidSdk = false)
public class ShadowBlueprint {
    static final String PIPELINE = "default";

    @RealObject private Blueprint real;

    /** What a blueprint holds: the validations suppressed for the runtimes it creates. */
    static final class State {
        final Set<Validation> suppressed = EnumSet.noneOf(Validation.class);
    }

    @Implementation
    protected static long init1(String file) {
        for (LicenseFeatureInfo info : ReleaseInfo.getReleaseInfo().getLicenseInfo()) {
            if (info.getFeature() == LicenseFeature.LIVENESS) {
                return NativeHeap.put(new State());
            }
        }
        throw new IDLiveFaceException("License is not valid: feature LIVENESS is not licensed");
    }

    @Implementation
    protected static long init2(String file, RuntimeConfiguration config) {
        return init1(file);
    }

    @Implementation
    protected List<String> getAvailablePipelines() {
        return Collections.singletonList(PIPELINE);
    }

    @Implementation
    protected FaceDetector createFaceDetector() {
        return new FaceDetector(NativeHeap.put(copy()));
    }

    @Implementation
    protected FaceAnalyzer createFaceAnalyzer() {
        return new FaceAnalyzer(NativeHeap.put(copy()));
    }

    @Implementation
    protected FaceAnalyzer createFaceAnalyzerWithPipeline(String name) {
        if (!PIPELINE.equals(name)) throw new IDLiveFaceException("Unknown pipeline: " + name);
        return createFaceAnalyzer();
    }

    @Implementation
    protected ImageDecoder createImageDecoder() {
        return new ImageDecoder(NativeHeap.put(new Object()));
    }

    /** The plain detector has no domain- or tolerance-tuned thresholds, so these change nothing. */
    @Implementation
    protected void setDomainInternal(Domain domain) {
    }

    @Implementation
    protected void setToleranceInternal(Tolerance tolerance) {
    }

    @Implementation
    protected void overrideValidationParametersForDomainInternal(Domain domain, CustomValidationParameters params) {
    }

    @Implementation
    protected void suppressValidationInternal(Validation rule, boolean suppressed) {
        State state = NativeHeap.get(real);
        if (suppressed) state.suppressed.add(rule); else state.suppressed.remove(rule);
    }

    @Implementation
    protected void release() {
        NativeHeap.release(real);
    }

    private State copy() {
        State state = NativeHeap.get(real), copy = new State();
        copy.suppressed.addAll(state.suppressed);
        return copy;
    }
}
