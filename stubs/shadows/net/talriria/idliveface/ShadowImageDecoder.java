// Stand-in for ImageDecoder's native methods: Android's BitmapFactory decodes, the pixels become an RGB Image.
package net.talriria.idliveface;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class ShadowImageDecoder {
    @RealObject private ImageDecoder real;

    @Implementation
    protected Image decodeFileInternal(String file) {
        return toImage(BitmapFactory.decodeFile(file));
    }

    @Implementation
    protected Image decodeBytesInternal(byte[] bytes) {
        return toImage(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    @Implementation
    protected Image decodeByteBufferInternal(ByteBuffer buffer, int limit) {
        byte[] bytes = new byte[limit];
        ByteBuffer view = buffer.duplicate();
        view.rewind();
        view.get(bytes);
        return decodeBytesInternal(bytes);
    }

    @Implementation
    protected void release() {
        NativeHeap.release(real);
    }

    private static Image toImage(Bitmap bmp) {
        if (bmp == null) throw new IDLiveFaceException("Failed to decode image");
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        byte[] rgb = new byte[w * h * 3];
        for (int i = 0; i < px.length; i++) {
            rgb[3 * i] = (byte) Color.red(px[i]);
            rgb[3 * i + 1] = (byte) Color.green(px[i]);
            rgb[3 * i + 2] = (byte) Color.blue(px[i]);
        }
        return new Image(NativeHeap.put(new NativeHeap.Pixels(w, h, PixelFormat.RGB, rgb)));
    }
}
