/*
 * Mutable holder for one image buffer with its size, a position, four x/y corner pairs, a distance
 * and a focus flag.
 */
package ai.tech5.sdk.abis.T5AirSnap;

public class SgmRectImage {
    public byte[] image;
    public int width;
    public int height;
    public int pos;
    public int[][] coords;
    public float distance;
    public boolean focused;

    /**
     * Allocates size bytes for the image. The no-argument form leaves image null.
     */
    public SgmRectImage(int size) {
        this.coords = null;
        this.image = null;
        this.image = new byte[size];
        this.width = 0;
        this.height = 0;
        this.pos = 0;
        this.coords = new int[4][2];
    }

    public SgmRectImage() {
        this.coords = null;
        this.image = null;
        this.width = 0;
        this.height = 0;
        this.pos = 0;
        this.coords = new int[4][2];
    }

    /**
     * Nulls both coords and image, so indexing coords afterwards throws. It does not reset
     * distance or focused, and it always returns 0.
     */
    public int freeRectImage() {
        this.image = null;
        this.width = 0;
        this.height = 0;
        this.pos = 0;
        this.coords = null;
        return 0;
    }
}
