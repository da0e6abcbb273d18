// Stand-in for FaceAnalyzer's native methods. Liveness from a simple image measure: the fine detail of the face
// box (a live face close to the camera shows texture; a flat print or screen shows little). An image without
// content is INVALID with FACE_NOT_FOUND; a face with no detail at all is INVALID with FACE_TOO_FLAT.
package net.talriria.idliveface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = FaceAnalyzer.class, isInAndroidSdk = false)
public class ShadowFaceAnalyzer {
    @RealObject private FaceAnalyzer real;

    @Implementation
    protected FaceAnalysisResult analyzeInternal(Image image, FaceAnalysisParameters params) {
        ShadowBlueprint.State state = NativeHeap.get(real);
        NativeHeap.Pixels p = NativeHeap.get(image);
        BoundingBox box = p.contentBox();
        if (box == null) {
            return invalid(state, null, Validation.FACE_NOT_FOUND);
        }
        float genuine = p.detail(box);
        if (genuine == 0f && !state.suppressed.contains(Validation.FACE_TOO_FLAT)) {
            return invalid(state, box, Validation.FACE_TOO_FLAT);
        }
        FaceStatus status = genuine >= 0.5f ? FaceStatus.GENUINE : FaceStatus.NOT_GENUINE;
        return new FaceAnalysisResult(status.ordinal(), genuine, box, new int[0]);
    }

    @Implementation
    protected String getPipeline() {
        return ShadowBlueprint.PIPELINE;
    }

    @Implementation
    protected void release() {
        NativeHeap.release(real);
    }

    private static FaceAnalysisResult invalid(ShadowBlueprint.State state, BoundingBox box, Validation failed) {
        return new FaceAnalysisResult(FaceStatus.INVALID.ordinal(), null, box, ShadowFaceDetector.codes(state, failed));
    }
}
