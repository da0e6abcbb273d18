// Stand-in for FaceDetector's native methods: one face, the image's content box, for an image with content;
// none (and FACE_NOT_FOUND) for an image of one colour.
package net.talriria.idliveface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = FaceDetector.class, isInAndroidSdk = false)
public class ShadowFaceDetector {
    @RealObject private FaceDetector real;

    @Implementation
    protected FaceDetectionResult detectFacesInternal(Image image) {
        ShadowBlueprint.State state = NativeHeap.get(real);
        NativeHeap.Pixels p = NativeHeap.get(image);
        BoundingBox whole = new BoundingBox(0, 0, p.width, p.height);
        ImageQualityAttributes quality = new ImageQualityAttributes(p.brightness(whole), p.detail(whole));
        BoundingBox box = p.contentBox();
        if (box == null) {
            return new FaceDetectionResult(new DetectedFace[0], quality, codes(state, Validation.FACE_NOT_FOUND));
        }
        // The plain detector finds no landmarks or pose: a frontal, open-eyed, unoccluded face is reported.
        FaceAttributes attributes = new FaceAttributes(box, new Point[0], new HeadPose(0, 0, 0), 0, 0, 0f, 0f);
        return new FaceDetectionResult(new DetectedFace[] {new DetectedFace(attributes, new int[0])}, quality, new int[0]);
    }

    @Implementation
    protected void release() {
        NativeHeap.release(real);
    }

    static int[] codes(ShadowBlueprint.State state, Validation failed) {
        return state.suppressed.contains(failed) ? new int[0] : new int[] {failed.getCode()};
    }
}
