package net.talriria.idliveface;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.Objects;

/**
 * The decoder that assembles an {@link Image} out of a file or encoded bytes.
 *
 * @see Blueprint#createImageDecoder()
 */
public class ImageDecoder extends NativeObject {
    /**
     * Wraps a native handle. Closing the decoder releases it.
     */
    ImageDecoder(long address) {
        super(address);
    }

    /**
     * Reads the source file and decodes an image out of it.
     *
     * @param file The path to the source file
     * @return Image object
     */
    public Image decodeFile(File file) {
        // The File and Path overloads null-check and convert to String, ending in
        // decodeFileInternal.
        return decodeFile(Objects.requireNonNull(file).toString());
    }

    /**
     * Reads the source file and decodes an image out of it.
     *
     * @param file The path to the source file
     * @return Image object
     */
    public Image decodeFile(Path file) {
        return decodeFile(Objects.requireNonNull(file).toString());
    }

    /**
     * Reads the source file and decodes an image out of it.
     *
     * @param file The path to the source file
     * @return Image object
     */
    public Image decodeFile(String file) {
        return decodeFileInternal(Objects.requireNonNull(file));
    }

    private native Image decodeFileInternal(String file);

    /**
     * Decodes an image out of the encoded byte array.
     *
     * @param bytes The encoded image data
     * @return Image object
     */
    public Image decode(byte[] bytes) {
        // A null array throws NullPointerException before native code is reached.
        return decodeBytesInternal(Objects.requireNonNull(bytes));
    }

    private native Image decodeBytesInternal(byte[] bytes);

    /**
     * Decodes an image out of the buffer; a non-direct buffer is decoded from a copy of its bytes up to its limit.
     *
     * @param buffer The buffer containing the encoded image data
     * @return Image object
     */
    public Image decode(ByteBuffer buffer) {
        // A direct buffer is passed with its limit as the length. A heap buffer is decoded from
        // a copy of its bytes from index zero up to limit through the byte[] path.
        Objects.requireNonNull(buffer);
        if (buffer.isDirect()) {
            return decodeByteBufferInternal(buffer, buffer.limit());
        }
        byte[] bytes = new byte[buffer.limit()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = buffer.get(i);
        }
        return decodeBytesInternal(bytes);
    }

    private native Image decodeByteBufferInternal(ByteBuffer buffer, int limit);

    @Override
    protected native void release();
}
