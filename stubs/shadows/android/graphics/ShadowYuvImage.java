// Stand-in for the phone's JPEG encoder behind YuvImage.compressToJpeg (libjpeg in the framework's native
// code, which Robolectric does not have): the NV21 pixels (the only format the app builds) in the rectangle
// become RGB (full-range BT.601, as JPEG uses) and the JDK's JPEG writer encodes them at the given quality.
package android.graphics;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(YuvImage.class)
public class ShadowYuvImage {
    @RealObject private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        if (real.getYuvFormat() != ImageFormat.NV21) return false;
        Rect r = new Rect(0, 0, real.getWidth(), real.getHeight());
        if (!r.intersect(rectangle) || quality < 0 || quality > 100 || stream == null) return false;
        byte[] data = real.getYuvData();
        int[] strides = real.getStrides();
        BufferedImage image = new BufferedImage(r.width(), r.height(), BufferedImage.TYPE_INT_RGB);
        for (int y = r.top; y < r.bottom; y++) {
            for (int x = r.left; x < r.right; x++) {
                int luma = data[y * strides[0] + x] & 0xff;
                int c = real.getHeight() * strides[0] + (y / 2) * strides[1] + (x & ~1);
                int v = data[c] & 0xff;
                int u = data[c + 1] & 0xff;
                int red = clamp(luma + 1.402 * (v - 128));
                int green = clamp(luma - 0.344136 * (u - 128) - 0.714136 * (v - 128));
                int blue = clamp(luma + 1.772 * (u - 128));
                image.setRGB(x - r.left, y - r.top, (red << 16) | (green << 8) | blue);
            }
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(stream)) {
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(quality / 100f);
            writer.setOutput(out);
            writer.write(null, new IIOImage(image, null, null), param);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            writer.dispose();
        }
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
