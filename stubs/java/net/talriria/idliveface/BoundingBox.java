// Stand-in for the liveness SDK's (IDLiveFace) BoundingBox, which the SDK ships in binary form only.
package net.talriria.idliveface;

import net.talriria.idliveface.util.Helper;

/** A face's box in image pixels: left/top corner and size. */
public class BoundingBox {
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public BoundingBox(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return Helper.toStringGenerator(this).field("x", x).field("y", y)
                .field("width", width).field("height", height).generate();
    }
}
