package net.talriria.idliveface;

import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * The 1-channel or 3-channel image.
 *
 * @see Image#Image(byte[], int, int, PixelFormat)
 * @see Image#Image(ByteBuffer, int, int, PixelFormat)
 * @see ImageDecoder
 */
public class Image extends NativeObject {
    /**
     * Used when native code hands back an already built image.
     */
    Image(long address) {
        super(address);
    }

    /**
     * Assembles an image out of the byte array.
     *
     * @param buffer The pixel data: width*height bytes for {@link PixelFormat#GRAYSCALE}, width*height*3 bytes for other formats
     * @param width  The width of the image in pixels
     * @param height The height of the image in pixels
     * @param format The pixel format
     */
    public Image(byte[] buffer, int width, int height, PixelFormat format) {
        // Validation runs in a static helper because the arguments to super must be computed
        // before the object exists. Bad input therefore fails before any native allocation.
        super(validateAndInit(buffer, width, height, format));
    }

    /**
     * Assembles an image out of the ByteBuffer.
     *
     * @param buffer The pixel data: width*height bytes for {@link PixelFormat#GRAYSCALE}, width*height*3 bytes for other formats
     * @param width  The width of the image in pixels
     * @param height The height of the image in pixels
     * @param format The pixel format
     */
    public Image(ByteBuffer buffer, int width, int height, PixelFormat format) {
        super(validateAndInit(buffer, width, height, format));
    }

    /**
     * Null checks come before the size check, so a null buffer or format throws
     * NullPointerException first.
     */
    private static long validateAndInit(byte[] buffer, int width, int height, PixelFormat format) {
        Objects.requireNonNull(buffer);
        Objects.requireNonNull(format);
        checkNumberOfPixels(buffer.length, width, height, format);
        return initBytes(buffer, width, height, format);
    }

    private static long validateAndInit(ByteBuffer buffer, int width, int height, PixelFormat format) {
        Objects.requireNonNull(buffer);
        Objects.requireNonNull(format);
        // limit() is taken as the data length. Direct buffers go to native code as they are; heap
        // buffers are copied from index zero up to limit, as native code reads direct ones.
        checkNumberOfPixels(buffer.limit(), width, height, format);
        if (buffer.isDirect()) {
            return initByteBuffer(buffer, width, height, format);
        }
        byte[] bytes = new byte[buffer.limit()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = buffer.get(i);
        }
        return initBytes(bytes, width, height, format);
    }

    /**
     * Requires positive dimensions and an exact byte count. For example, 640x480 needs 307200
     * bytes in GRAYSCALE and 921600 in any other format.
     */
    private static void checkNumberOfPixels(long length, int width, int height, PixelFormat format) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Width and height must be a positive number");
        }
        // Every format except GRAYSCALE counts as 3 bytes per pixel.
        if (length != width * height * (format == PixelFormat.GRAYSCALE ? 1 : 3)) {
            throw new IllegalArgumentException("Number of pixels does not match width/height/pixelFormat");
        }
    }

    private static native long initByteBuffer(ByteBuffer buffer, int width, int height, PixelFormat format);

    private static native long initBytes(byte[] buffer, int width, int height, PixelFormat format);

    /**
     * Gets the image attributes.
     *
     * @return Image attributes
     */
    public native ImageAttributes getAttributes();

    @Override
    protected native void release();
}
