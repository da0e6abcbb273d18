// Stand-in for the face capture kit's PhoenixJNIWrapper (the Java face of its native detector), which the kit
// ships in binary form only. Plain image work in Java, no models: the face is the region of the frame that
// differs from the background (the colour at the top-left corner); a frame of one colour has no face. The kit
// scores no liveness itself (mLiveness stays -1): AirsnapFace.Factory rescoring through the licensed liveness
// SDK does that.
package com.ralvanor.camerakit;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.UUID;

public class PhoenixJNIWrapper implements AirsnapFace {
    /** A channel must differ from the background by more than this to count as content. */
    private static final int CONTENT_THRESHOLD = 24;
    private static final String PREFS = "phoenix";
    private static final String PREF_DEVICE_ID = "device-id";

    private final Context context;
    private String url;

    public PhoenixJNIWrapper(Context context) {
        this.context = context;
    }

    /** The plain detector reads no model files, so there is nothing that can fail to load. */
    @Override
    public int loadModel(String detectModels, String phoenixCfg, AssetManager assetManager,
                         boolean useAdrenoGpu, boolean useTurboX, boolean cameraStream) {
        return 0;
    }

    @Override
    public ArrayList<FaceBox> detectFace(Bitmap bmp) {
        return evalFace(bmp, false, false, null, false, null, false, null);
    }

    /**
     * doCrop gives the face crop, doCEImage a portrait (the face with half its size as margin), evalAll that
     * portrait with its background painted in the evalDims colour (r, g, b); doSeg adds the quality scores.
     */
    @Override
    public ArrayList<FaceBox> evalFace(Bitmap bmp, boolean doCrop, boolean doSeg, float[] segScaleDims,
                                       boolean doCEImage, float[] ceScaleDims, boolean evalAll, int[] evalDims) {
        ArrayList<FaceBox> faces = new ArrayList<>();
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        int bg = px[0];
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (isContent(px[y * w + x], bg)) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return faces;
        }
        float brightness = 0, sharpness = 0;
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                int l = luma(px[y * w + x]);
                brightness += l;
                if (x < right) sharpness += Math.abs(l - luma(px[y * w + x + 1]));
            }
        }
        int area = (right - left + 1) * (bottom - top + 1);
        brightness /= 255f * area;
        sharpness = Math.min(1f, sharpness / (32f * area));
        boolean scored = doSeg;

        Bitmap cropped = doCrop ? Bitmap.createBitmap(bmp, left, top, right - left + 1, bottom - top + 1) : null;
        Bitmap portrait = null, segmented = null;
        if (doCEImage || evalAll) {
            int mx = (right - left + 1) / 2, my = (bottom - top + 1) / 2;
            int pl = Math.max(0, left - mx), pt = Math.max(0, top - my);
            int pr = Math.min(w - 1, right + mx), pb = Math.min(h - 1, bottom + my);
            portrait = Bitmap.createBitmap(bmp, pl, pt, pr - pl + 1, pb - pt + 1);
            if (evalAll && evalDims != null && evalDims.length >= 3) {
                segmented = portrait.copy(Bitmap.Config.ARGB_8888, true);
                int fill = Color.rgb(evalDims[0], evalDims[1], evalDims[2]);
                for (int y = 0; y < segmented.getHeight(); y++) {
                    for (int x = 0; x < segmented.getWidth(); x++) {
                        if (!isContent(segmented.getPixel(x, y), bg)) segmented.setPixel(x, y, fill);
                    }
                }
            }
        }
        // No pose, mask, glasses or closed eye is found: the plain detector has no model for them.
        faces.add(new FaceBox(left, top, right, bottom, -1f, 0,
                0f, 0f, 0f, scored ? 100f * (1f - sharpness) : 0f,
                0f, 0f, 0f, 0f,
                0f, 0f, 1f, 1f,
                0f, 0f, 0f, 0f,
                1f, scored ? 1f - sharpness : 0f, scored ? brightness : 0f, 0f,
                0f, 0f, 0f, 0f,
                0f, 0f, 0f,
                0f, scored ? brightness : 0f, 0f,
                0f, 0f, cropped != null ? 1 : 0, cropped,
                doCEImage ? 1 : 0, doCEImage ? portrait : null, segmented != null ? 1 : 0, segmented));
        return faces;
    }

    private static boolean isContent(int c, int bg) {
        return Math.abs(Color.red(c) - Color.red(bg)) > CONTENT_THRESHOLD
                || Math.abs(Color.green(c) - Color.green(bg)) > CONTENT_THRESHOLD
                || Math.abs(Color.blue(c) - Color.blue(bg)) > CONTENT_THRESHOLD;
    }

    private static int luma(int c) {
        return (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
    }

    /** Forgets this device's identifier; true when one had been given out. */
    @Override
    public boolean deregisterDevice() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean registered = prefs.contains(PREF_DEVICE_ID);
        prefs.edit().remove(PREF_DEVICE_ID).apply();
        return registered;
    }

    @Override
    public void setURL(String url) {
        this.url = url;
    }

    /** A random identifier made on first use and kept in the app's preferences. */
    @Override
    public String getDeviceIdentifier() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(PREF_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(PREF_DEVICE_ID, id).apply();
        }
        return id;
    }

    /** GETs this device's liveness licence from the licence server set by setURL; "" when none is set or it fails. */
    @Override
    public String fetchLivenessLicense() {
        if (url == null || url.isEmpty()) {
            return "";
        }
        return HttpUtils.sendHttpRequest(url + "?deviceId=" + getDeviceIdentifier());
    }
}
