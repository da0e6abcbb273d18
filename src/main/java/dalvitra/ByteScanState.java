package dalvitra;

/**
 * Working state of a StreamTransformer pass: the output buffer, the write position and the read
 * position.
 */
public final class ByteScanState {
    public byte[] buffer;
    public int pos;
    public int readPos;
}
