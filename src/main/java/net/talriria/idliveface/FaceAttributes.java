/*
 * Holds one detected face's geometry and scores: its box, landmark points, head pose, orientation,
 * pupillary distance, occlusion and eyes-closed values. Only package code can build it. The fields
 * are final and the getters return them directly, so the object's references never change after
 * construction.
 */
package net.talriria.idliveface;

import java.util.List;
import java.util.Objects;

import net.talriria.idliveface.util.Helper;

public class FaceAttributes {
    private final BoundingBox box;
    private final List<Point> landmarks;
    private final HeadPose headPose;
    private final int orientation;
    private final int pupillaryDistance;
    private final float occlusion;
    private final float eyesClosed;

    FaceAttributes(BoundingBox box, Point[] landmarks, HeadPose headPose,
                   int orientation, int pupillaryDistance, float occlusion, float eyesClosed) {
        // A null box or head pose throws NullPointerException at construction, while orientation
        // and the float scores are stored unchecked.
        this.box = Objects.requireNonNull(box);
        // The landmark array becomes a List through Helper.wrapArray, and getLandmarks returns
        // that same list.
        this.landmarks = Helper.wrapArray(landmarks);
        this.headPose = Objects.requireNonNull(headPose);
        this.orientation = orientation;
        this.pupillaryDistance = pupillaryDistance;
        this.occlusion = occlusion;
        this.eyesClosed = eyesClosed;
    }

    public BoundingBox getBox() {
        return this.box;
    }

    public List<Point> getLandmarks() {
        return this.landmarks;
    }

    public HeadPose getHeadPose() {
        return this.headPose;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public int getPupillaryDistance() {
        return this.pupillaryDistance;
    }

    public float getOcclusion() {
        return this.occlusion;
    }

    public float getEyesClosed() {
        return this.eyesClosed;
    }

    @Override
    public String toString() {
        // Prints landmarks last, after the scalar fields, which differs from the constructor's
        // order.
        return Helper.toStringGenerator(this)
                .field("box", this.box)
                .field("headPose", this.headPose)
                .field("orientation", this.orientation)
                .field("pupillaryDistance", this.pupillaryDistance)
                .field("occlusion", this.occlusion)
                .field("eyesClosed", this.eyesClosed)
                .field("landmarks", this.landmarks)
                .generate();
    }
}
