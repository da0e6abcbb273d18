package ai.tech5.sdk.abis.cryptograph;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.mlkit.vision.barcode.ShadowBarcodeScanning;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native T5-cryptographClient library under Robolectric. Its licence check always
 * refuses (create never gets to createAndroid, see ShadowTec5LicenseJNIWrapper); natives not listed
 * here do nothing and return 0 or null. The stand-in's cryptograph is a QR code whose byte segments
 * carry the payload: decodeArr reads it from the encoded image with zxing (ShadowBarcodeScanning.readQrCode)
 * and hands the bytes on; it reports no barcode size (the app passes none to decode).
 */
@Implements(value = T5CryptoClient.class, isInAndroidSdk = false)
public class ShadowT5CryptoClient {
    private static final AtomicLong handles = new AtomicLong();

    @Implementation
    protected String getVersion(long sdk) {
        return "T5-cryptographClient stand-in 1.0";
    }

    @Implementation
    protected static String checkLicenseNative(Context context, String licenseStr, Integer errorCode) {
        return "License refused by the license server";
    }

    @Implementation
    protected static int deregisterDevice(Context context) {
        return -1;
    }

    /** A new SDK object's handle (reached only after a passed licence check). */
    @Implementation
    protected long createAndroid(AssetManager manager, byte[] pData, Integer errorCode) {
        return handles.incrementAndGet();
    }

    @Implementation
    protected void cancel(long sdk) {
    }

    /** The payload of the cryptograph in the encoded image pData, or null where the image shows none. */
    @Implementation
    protected byte[] decodeArr(long sdk, byte[] pData, String barcodeData, Long matchDate, int[] barcodeSize, Integer encryptedDate, Integer errorCode) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(pData, 0, pData.length);
        if (bitmap == null) return null;
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Result result = ShadowBarcodeScanning.readQrCode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
        if (result == null || result.getResultMetadata() == null) return null; // no readable cryptograph in the image
        Object segments = result.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS);
        if (segments == null) return null;
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        for (Object segment : (List<?>) segments) payload.write((byte[]) segment, 0, ((byte[]) segment).length);
        return payload.toByteArray();
    }
}
