// Stand-in for the liveness SDK's native heap: the objects behind the addresses that its native methods hand
// to NativeObject, and the plain image work (content box, detail) that its detector and analyzer do.
package net.talriria.idliveface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.util.ReflectionHelpers;

final class NativeHeap {
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    private static final AtomicLong next = new AtomicLong(1);
    /** A channel must differ from the background by more than this to count as content. */
    private static final int CONTENT_THRESHOLD = 24;

    private NativeHeap() {
    }

    static long put(Object o) {
        long address = next.getAndIncrement();
        objects.put(address, o);
        return address;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(NativeObject owner) {
        return (T) objects.get(ReflectionHelpers.<Long>getField(owner, "address"));
    }

    static void release(NativeObject owner) {
        objects.remove(ReflectionHelpers.<Long>getField(owner, "address"));
    }

    /** Pixels of an Image: 1 (GRAYSCALE) or 3 (RGB) bytes a pixel. */
    static final class Pixels {
        final int width;
        final int height;
        final PixelFormat format;
        final byte[] data;

        Pixels(int width, int height, PixelFormat format, byte[] data) {
            this.width = width;
            this.height = height;
            this.format = format;
            this.data = data;
        }

        int channels() {
            return format == PixelFormat.GRAYSCALE ? 1 : 3;
        }

        int value(int x, int y, int channel) {
            return data[(y * width + x) * channels() + channel] & 0xff;
        }

        int luma(int x, int y) {
            if (channels() == 1) return value(x, y, 0);
            return (299 * value(x, y, 0) + 587 * value(x, y, 1) + 114 * value(x, y, 2)) / 1000;
        }

        /** The box of the pixels that differ from the background (the top-left pixel); null when there are none. */
        BoundingBox contentBox() {
            int left = width, top = height, right = -1, bottom = -1;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    for (int c = 0; c < channels(); c++) {
                        if (Math.abs(value(x, y, c) - value(0, 0, c)) > CONTENT_THRESHOLD) {
                            left = Math.min(left, x);
                            right = Math.max(right, x);
                            top = Math.min(top, y);
                            bottom = Math.max(bottom, y);
                            break;
                        }
                    }
                }
            }
            return right < 0 ? null : new BoundingBox(left, top, right - left + 1, bottom - top + 1);
        }

        /** Mean brightness of the box, 0 to 1. */
        float brightness(BoundingBox b) {
            long sum = 0;
            for (int y = b.getY(); y < b.getY() + b.getHeight(); y++)
                for (int x = b.getX(); x < b.getX() + b.getWidth(); x++) sum += luma(x, y);
            return sum / (255f * b.getWidth() * b.getHeight());
        }

        /** Fine detail of the box, 0 to 1: mean step between neighbouring pixels, 32 levels and up counting as full. */
        float detail(BoundingBox b) {
            long sum = 0;
            for (int y = b.getY(); y < b.getY() + b.getHeight(); y++)
                for (int x = b.getX(); x + 1 < b.getX() + b.getWidth(); x++) sum += Math.abs(luma(x, y) - luma(x + 1, y));
            return Math.min(1f, sum / (32f * b.getWidth() * b.getHeight()));
        }
    }
}
