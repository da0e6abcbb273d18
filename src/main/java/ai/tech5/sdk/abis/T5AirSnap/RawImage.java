package ai.tech5.sdk.abis.T5AirSnap;

/**
 * One raw (8-bit grey) finger image handed to the native template creator, with its size and NIST
 * finger position.
 */
public class RawImage {
    public byte[] image;
    public int width;
    public int height;
    public int pos;
}
