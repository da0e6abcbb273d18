// Stand-in for the liveness SDK's (IDLiveFace) ImageAttributes, which the SDK ships in binary form only.
package net.talriria.idliveface;

import net.talriria.idliveface.util.Helper;

public class ImageAttributes {
    private final int width;
    private final int height;
    private final PixelFormat pixelFormat;

    public ImageAttributes(int width, int height, PixelFormat pixelFormat) {
        this.width = width;
        this.height = height;
        this.pixelFormat = pixelFormat;
    }

    @Override
    public String toString() {
        return Helper.toStringGenerator(this).field("width", width).field("height", height)
                .field("pixelFormat", pixelFormat).generate();
    }
}
