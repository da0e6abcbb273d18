package ai.tech5.sdk.abis.T5AirSnap;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native T5AirSnap finger capture library (libT5AirSnap.so) under Robolectric.
 * Its licence server always refuses, so initSdk never gets past the licence check; the image work
 * (crop, PNG/BMP conversion) and the capture settings are answered from the input. Natives not
 * listed here do nothing and return 0 or null.
 */
@Implements(value = T5AirSnap.class, isInAndroidSdk = false)
public class ShadowT5AirSnap {
    static final String VERSION = "T5AirSnap stand-in 1.0";
    private static int[] border; // left, top, right, bottom as given to initBorder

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
        return 0;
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
