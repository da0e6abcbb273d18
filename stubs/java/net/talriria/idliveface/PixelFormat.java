// Stand-in for the liveness SDK's (IDLiveFace) PixelFormat enum, which the SDK ships in binary form only.
package net.talriria.idliveface;

public enum PixelFormat {
    /** One byte a pixel. */
    GRAYSCALE,
    /** Three bytes a pixel: red, green, blue. */
    RGB
}
