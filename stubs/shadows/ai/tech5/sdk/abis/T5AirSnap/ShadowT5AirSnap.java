package ai.tech5.sdk.abis.T5AirSnap;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native T5AirSnap finger capture library (libT5AirSnap.so) under Robolectric.
 * Its licence server always refuses, so initSdk never gets past the licence check; the image work
 * (crop, PNG/BMP conversion, WSQ as PNG) and the capture settings are answered from the input. A camera frame
 * is analysed in plain Java: the hand is the region of the frame's luma that differs from the
 * background (the top-left corner), split into one strip a requested finger; a finger's detection
 * score is its ridge contrast (mean step between neighbouring pixels over 32, at most 1), and a frame
 * whose weakest finger scores under the detector threshold is not captured (status 6, low focus).
 * Natives not listed here do nothing and return 0 or null.
 */
@Implements(value = T5AirSnap.class, isInAndroidSdk = false)
public class ShadowT5AirSnap {
    static final String VERSION = "T5AirSnap stand-in 1.0";
    private static int[] border; // left, top, right, bottom as given to initBorder
    private static float detectorThreshold;
    private static Captured captured; // the last frame analysed as stable (status 8)

    /** A stable frame's luma and its fingers' strips (left, top, right, bottom) with their positions. */
    private static final class Captured {
        final byte[] luma;
        final int width;
        final int[][] strips;
        final int[] positions;

        Captured(byte[] luma, int width, int[][] strips, int[] positions) {
            this.luma = luma;
            this.width = width;
            this.strips = strips;
            this.positions = positions;
        }
    }

    @Implementation
    protected static String getVersionNative() {
        return VERSION;
    }

    @Implementation
    protected static String getDeviceIdentifierNative() {
        return deviceIdentifier();
    }

    static String deviceIdentifier() {
        return UUID.nameUUIDFromBytes((Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.FINGERPRINT)
                .getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * The licence server refuses every licence: the code in retVal stays the failure the caller
     * set (1) and the answer is the refusal text.
     */
    @Implementation
    protected static String checkLicenseNative(Context context, String licenseStr, Integer retVal) {
        return "License refused by the license server";
    }

    @Implementation
    protected static int deregisterDevice(Context context) {
        return -1; // no device was ever registered
    }

    @Implementation
    protected static int closeSdkNative() {
        captured = null;
        return 0;
    }

    @Implementation
    protected static int cropImageNative(byte[] src, int srcW, int srcH, byte[] dst, int dstW, int dstH, int back) {
        return RawImageCodec.cropCentre(src, srcW, srcH, dst, dstW, dstH, back);
    }

    @Implementation
    protected static byte[] cropTo512x512Native(byte[] rgb, int w, int h) {
        byte[] dst = new byte[512 * 512];
        return RawImageCodec.cropCentre(rgb, w, h, dst, 512, 512, 255) == 0 ? dst : null;
    }

    @Implementation
    protected static byte[] convertRawToPngNative(byte[] rgb, int w, int h, byte depth) {
        return RawImageCodec.toPng(rgb, w, h);
    }

    /** No wavelet codec here: a WSQ image is asked for, the pixels are given losslessly, as PNG. */
    @Implementation
    protected static byte[] convertRawToWsqNative(byte[] rgb, int w, int h, float ratio) {
        return RawImageCodec.toPng(rgb, w, h);
    }

    @Implementation
    protected static byte[] convertRawToBmpNative(byte[] rgb, int w, int h) {
        return RawImageCodec.toBmp(rgb, w, h);
    }

    @Implementation
    protected static void initBorderNative(int left, int top, int right, int bottom) {
        border = new int[]{left, top, right, bottom};
    }

    /**
     * Reports the border set by initBorder back through the four boxed values, as the native code
     * does; -1 while no border is set.
     */
    @Implementation
    protected static int getBorderRectangleNative(Integer left, Integer top, Integer right, Integer bottom) {
        if (border == null) return -1;
        Integer[] out = {left, top, right, bottom};
        for (int i = 0; i < 4; i++) setBoxed(out[i], border[i]);
        return 0;
    }

    @Implementation
    protected static int setDetectorThresholdNative(float threshold) {
        detectorThreshold = threshold;
        return 0;
    }

    /**
     * Status of one camera frame: 0 no hand, 4 too far, 5 too close, 6 a finger under the detector
     * threshold, 8 stable (kept for getSegmentedFingers). The requested fingers get their strips.
     */
    @Implementation
    protected static int analyzeImageYuvNative(byte[] y, int ry, int py, byte[] u, int ru, int pu, byte[] v, int rv,
            int pv, int outside, int width, int height, ArrayList<SgmRectImage> rect, float maxCaptureQuality) {
        byte[] luma = new byte[width * height];
        int background = y[0] & 0xff;
        int left = width, top = height, right = -1, bottom = -1;
        for (int r = 0; r < height; r++) {
            for (int c = 0; c < width; c++) {
                byte pixel = luma[r * width + c] = y[r * ry + c * py];
                if (Math.abs((pixel & 0xff) - background) > 24) {
                    left = Math.min(left, c);
                    right = Math.max(right, c);
                    top = Math.min(top, r);
                    bottom = Math.max(bottom, r);
                }
            }
        }
        if (right < 0) return 0;
        if (right - left + 1 < width * 0.3f) return 4;
        if (right - left + 1 > width * 0.95f || bottom - top + 1 > height * 0.95f) return 5;
        int n = Math.max(1, rect.size());
        int[][] strips = new int[n][];
        int[] positions = new int[n];
        float weakest = 1f;
        for (int i = 0; i < n; i++) {
            int sl = left + (right - left + 1) * i / n, sr = left + (right - left + 1) * (i + 1) / n - 1;
            strips[i] = new int[]{sl, top, sr, bottom};
            float score = ridgeContrast(luma, width, strips[i]);
            weakest = Math.min(weakest, score);
            if (i < rect.size()) {
                SgmRectImage finger = rect.get(i);
                positions[i] = finger.pos;
                finger.width = sr - sl + 1;
                finger.height = bottom - top + 1;
                finger.coords = new int[][]{{sl, top}, {sr, top}, {sr, bottom}, {sl, bottom}};
                finger.focused = score >= detectorThreshold;
            }
        }
        if (weakest < detectorThreshold) return 6;
        captured = new Captured(luma, width, strips, positions);
        return 8;
    }

    /** The fingers of the last stable frame as 8-bit grey images; -1 when no frame was stable. */
    @Implementation
    protected static int getSegmentedFingersNative(byte[] data, int rowStride, int pixelStride, boolean extractImage,
            ArrayList<SgmRectImage> out, float[] livenessScore) {
        if (captured == null) return -1;
        for (int i = 0; i < captured.strips.length; i++) {
            int[] s = captured.strips[i];
            SgmRectImage finger = new SgmRectImage();
            finger.pos = captured.positions[i];
            finger.width = s[2] - s[0] + 1;
            finger.height = s[3] - s[1] + 1;
            finger.image = new byte[finger.width * finger.height];
            for (int r = 0; r < finger.height; r++) {
                for (int c = 0; c < finger.width; c++) {
                    finger.image[r * finger.width + c] = captured.luma[(s[1] + r) * captured.width + s[0] + c];
                }
            }
            finger.coords = new int[][]{{s[0], s[1]}, {s[2], s[1]}, {s[2], s[3]}, {s[0], s[3]}};
            finger.focused = true;
            out.add(finger);
        }
        return 0;
    }

    /** Quality 0-100 of an 8-bit grey finger image: its ridge contrast. */
    @Implementation
    protected static int getFingerprintQualityNative(byte[] raw, int width, int height, Byte fgp) {
        if (raw == null || width <= 0 || height <= 0 || raw.length < width * height) return 0;
        return Math.round(100 * ridgeContrast(raw, width, new int[]{0, 0, width - 1, height - 1}));
    }

    /** Mean step between horizontally neighbouring pixels in the box, over 32, at most 1. */
    private static float ridgeContrast(byte[] luma, int width, int[] box) {
        long sum = 0, steps = 0;
        for (int r = box[1]; r <= box[3]; r++) {
            for (int c = box[0]; c < box[2]; c++) {
                sum += Math.abs((luma[r * width + c] & 0xff) - (luma[r * width + c + 1] & 0xff));
                steps++;
            }
        }
        return steps == 0 ? 0f : Math.min(1f, sum / (32f * steps));
    }

    /** Writes into a boxed Integer the way JNI SetIntField does. */
    private static void setBoxed(Integer box, int value) {
        try {
            Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) f.get(null);
            unsafe.putInt(box, unsafe.objectFieldOffset(Integer.class.getDeclaredField("value")), value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
