// Stand-in for the liveness SDK's (IDLiveFace) HeadPose, which the SDK ships in binary form only.
package net.talriria.idliveface;

import net.talriria.idliveface.util.Helper;

/** Head angles in degrees. */
public class HeadPose {
    private final float yaw;
    private final float pitch;
    private final float roll;

    public HeadPose(float yaw, float pitch, float roll) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
    }

    @Override
    public String toString() {
        return Helper.toStringGenerator(this).field("yaw", yaw).field("pitch", pitch)
                .field("roll", roll).generate();
    }
}
