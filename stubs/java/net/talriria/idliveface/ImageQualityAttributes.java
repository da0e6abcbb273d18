// Stand-in for the liveness SDK's (IDLiveFace) ImageQualityAttributes, which the SDK ships in binary form only.
package net.talriria.idliveface;

import net.talriria.idliveface.util.Helper;

/** Whole-image measures, each from 0 to 1. */
public class ImageQualityAttributes {
    private final float brightness;
    private final float contrast;

    public ImageQualityAttributes(float brightness, float contrast) {
        this.brightness = brightness;
        this.contrast = contrast;
    }

    @Override
    public String toString() {
        return Helper.toStringGenerator(this).field("brightness", brightness)
                .field("contrast", contrast).generate();
    }
}
