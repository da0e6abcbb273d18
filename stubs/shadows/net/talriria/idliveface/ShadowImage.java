// Stand-in for Image's native methods: the pixels are kept on the stand-in native heap.
package net.talriria.idliveface;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = Image.class, isInAndroidSdk = false)
public class ShadowImage {
    @RealObject private Image real;

    @Implementation
    protected static long initBytes(byte[] buffer, int width, int height, PixelFormat format) {
        return NativeHeap.put(new NativeHeap.Pixels(width, height, format, buffer.clone()));
    }

    @Implementation
    protected static long initByteBuffer(ByteBuffer buffer, int width, int height, PixelFormat format) {
        byte[] data = new byte[buffer.limit()];
        ByteBuffer view = buffer.duplicate();
        view.rewind();
        view.get(data);
        return NativeHeap.put(new NativeHeap.Pixels(width, height, format, data));
    }

    @Implementation
    protected ImageAttributes getAttributes() {
        NativeHeap.Pixels p = NativeHeap.get(real);
        return new ImageAttributes(p.width, p.height, p.format);
    }

    @Implementation
    protected void release() {
        NativeHeap.release(real);
    }
}
