package ai.tech5.sdk.abis.T5AirSnap;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the image work of the native finger capture libraries (T5AirSnap, T5NistLibrary):
 * raw 8-bit grey (or packed RGB) pixels into PNG or BMP files, and a centred crop. Used by the
 * Robolectric shadows of T5AirSnap and T5Nist.
 */
public final class RawImageCodec {
    private RawImageCodec() {
    }

    /** Three bytes a pixel when the buffer holds that many, else one (grey). */
    static int channels(byte[] raw, int w, int h) {
        return raw.length >= w * h * 3 ? 3 : 1;
    }

    public static byte[] toPng(byte[] raw, int w, int h) {
        if (raw == null || w <= 0 || h <= 0 || raw.length < w * h) return null;
        int ch = channels(raw, w, h);
        try {
            ByteArrayOutputStream rows = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(rows)) {
                for (int y = 0; y < h; y++) {
                    z.write(0); // filter: none
                    z.write(raw, y * w * ch, w * ch);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(h)
                    .put((byte) 8).put((byte) (ch == 3 ? 2 : 0)).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(png, "IHDR", ihdr.array());
            chunk(png, "IDAT", rows.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Bottom-up BMP: 8-bit with a grey palette, or 24-bit for RGB input. */
    public static byte[] toBmp(byte[] raw, int w, int h) {
        if (raw == null || w <= 0 || h <= 0 || raw.length < w * h) return null;
        int ch = channels(raw, w, h);
        int stride = (w * ch + 3) & ~3;
        int palette = ch == 1 ? 256 * 4 : 0;
        int offset = 14 + 40 + palette;
        ByteBuffer b = ByteBuffer.allocate(offset + stride * h).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'B').put((byte) 'M').putInt(offset + stride * h).putInt(0).putInt(offset);
        b.putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) (8 * ch)).putInt(0)
                .putInt(stride * h).putInt(19685).putInt(19685).putInt(ch == 1 ? 256 : 0).putInt(0);
        for (int i = 0; i < palette / 4; i++) b.put((byte) i).put((byte) i).put((byte) i).put((byte) 0);
        for (int y = h - 1; y >= 0; y--) {
            int row = y * w * ch;
            for (int x = 0; x < w; x++) {
                if (ch == 3) { // BMP stores blue, green, red
                    b.put(raw[row + x * 3 + 2]).put(raw[row + x * 3 + 1]).put(raw[row + x * 3]);
                } else {
                    b.put(raw[row + x]);
                }
            }
            for (int p = w * ch; p < stride; p++) b.put((byte) 0);
        }
        return b.array();
    }

    /**
     * Copies the dst_w x dst_h region centred on the grey source into dst; where the region reaches
     * past the source, dst gets the background value. 0 on success, -1 when a buffer is too small.
     */
    public static int cropCentre(byte[] src, int sw, int sh, byte[] dst, int dw, int dh, int back) {
        if (src == null || dst == null || sw <= 0 || sh <= 0 || dw <= 0 || dh <= 0
                || src.length < sw * sh || dst.length < dw * dh) return -1;
        int left = (sw - dw) / 2;
        int top = (sh - dh) / 2;
        for (int y = 0; y < dh; y++) {
            for (int x = 0; x < dw; x++) {
                int sx = x + left;
                int sy = y + top;
                dst[y * dw + x] = sx >= 0 && sy >= 0 && sx < sw && sy < sh ? src[sy * sw + sx] : (byte) back;
            }
        }
        return 0;
    }
}
