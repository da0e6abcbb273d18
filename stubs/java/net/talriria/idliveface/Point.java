// Stand-in for the liveness SDK's (IDLiveFace) Point, which the SDK ships in binary form only.
package net.talriria.idliveface;

import net.talriria.idliveface.util.Helper;

/** A landmark position in image pixels. */
public class Point {
    private final float x;
    private final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return Helper.toStringGenerator(this).field("x", x).field("y", y).generate();
    }
}
