/*
 * Base for byte transformations of strings. transform encodes the text as UTF-8 and calls the
 * subclass's processBytes twice: once with the data, then once with length -1 to flush. It returns
 * what the subclass wrote into the shared ByteScanState buffer.
 */
package dalvitra;

public abstract class StreamTransformer {
    /**
     * Both block sizes are ignored.
     */
    public StreamTransformer(int inputBlockSize, int outputBlockSize) {
    }

    // Returns a buffer with room for at least size more bytes, creating or doubling it as needed
    public static byte[] ensureCapacity(int size, ByteScanState state) {
        byte[] bArr = state.buffer;
        // A buffer that still fits is returned unchanged. A missing buffer is created at 8192
        // bytes, and a full one grows by a single doubling that keeps its contents and pos.
        if (bArr == null || bArr.length < state.pos + size) {
            if (bArr == null) {
                state.buffer = new byte[8192];
                state.pos = 0;
                state.readPos = 0;
            } else {
                byte[] bArr2 = new byte[bArr.length * 2];
                System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
                state.buffer = bArr2;
            }
            return state.buffer;
        }
        return bArr;
    }

    public abstract void processBytes(byte[] input, int length, ByteScanState state);

    public final byte[] transform(String text) {
        byte[] utf8Bytes;
        utf8Bytes = Utf8Codec.toUtf8Bytes(text);
        // Null and empty input skip processing and are returned as they are.
        if (utf8Bytes == null || utf8Bytes.length == 0) {
            return utf8Bytes;
        }
        ByteScanState byteScanState = new ByteScanState();
        processBytes(utf8Bytes, utf8Bytes.length, byteScanState);
        // A negative length signals the end of input
        processBytes(utf8Bytes, -1, byteScanState);
        int i = byteScanState.pos;
        // The output holds pos bytes; if the subclass never wrote anything, pos is 0 and an empty
        // array is returned.
        byte[] bArr = new byte[i];
        byte[] bArr2 = byteScanState.buffer;
        if (bArr2 != null) {
            int min = Math.min(i - byteScanState.readPos, i);
            System.arraycopy(byteScanState.buffer, byteScanState.readPos, bArr, 0, min);
            byteScanState.readPos += min;
            if (byteScanState.readPos >= byteScanState.pos) {
                byteScanState.buffer = null;
            }
        }
        return bArr;
    }
}
