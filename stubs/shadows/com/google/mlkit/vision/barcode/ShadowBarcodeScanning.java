// Stand-in for ML Kit's barcode scanning engine: BarcodeScanning.getClient builds its client on the bundled native
// barhopper detector, which runs only on a phone. The stand-in client reads QR codes (the only format the app asks
// for) with zxing from the Y plane of the camera frames the app hands it (InputImage.fromMediaImage); the other
// kinds of input, which the app never passes, are refused. Each code read becomes a Barcode with its raw value,
// format, value type, bounding box and corners; an image without a readable code gives an empty list, as ML Kit
// does. readQrCode is the zxing reading, shared with the cryptograph client's stand-in (ShadowT5CryptoClient).
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.interfaces.Detector;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Implements(value = BarcodeScanning.class, isInAndroidSdk = false)
public class ShadowBarcodeScanning {
    @Implementation
    protected static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new Client();
    }

    /** The QR code zxing reads (trying harder) in the luminance, or null where it reads none. */
    public static Result readQrCode(LuminanceSource source) {
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), Map.of(DecodeHintType.TRY_HARDER, true));
        } catch (ReaderException none) {
            return null;
        }
    }

    static final class Client implements BarcodeScanner {
        @Override public Task<List<Barcode>> process(InputImage image) {
            return process(image.getMediaImage(), image.getRotationDegrees());
        }

        @Override public Task<List<Barcode>> process(MlImage image) {
            return Tasks.forException(new UnsupportedOperationException("MlImage is not read by the stand-in"));
        }

        @Override public Task<List<Barcode>> process(Bitmap bitmap, int rotationDegrees) {
            return Tasks.forException(new UnsupportedOperationException("Bitmaps are not read by the stand-in"));
        }

        @Override public Task<List<Barcode>> process(Image image, int rotationDegrees) {
            Image.Plane luma = image.getPlanes()[0];
            ByteBuffer buffer = luma.getBuffer().duplicate();
            byte[] y = new byte[buffer.remaining()];
            buffer.get(y);
            Result result = readQrCode(new PlanarYUVLuminanceSource(y, luma.getRowStride(), image.getHeight(), 0, 0,
                image.getWidth(), image.getHeight(), false));
            List<Barcode> barcodes = new ArrayList<>();
            if (result != null) barcodes.add(new Barcode(new Source(result)));
            return Tasks.forResult(barcodes);
        }

        @Override public Task<List<Barcode>> process(Image image, int rotationDegrees, Matrix matrix) {
            return process(image, rotationDegrees);
        }

        @Override public Task<List<Barcode>> process(ByteBuffer buffer, int width, int height, int rotationDegrees, int format) {
            return Tasks.forException(new UnsupportedOperationException("Byte buffers are not read by the stand-in"));
        }

        @Override public int getDetectorType() {
            return Detector.TYPE_BARCODE_SCANNING;
        }

        @Override public Feature[] getOptionalFeatures() {
            return new Feature[0];
        }

        @Override public void close() {
        }
    }

    /** A QR code zxing read: its text, and its place from the finder patterns. */
    static final class Source implements BarcodeSource {
        private final Result result;

        Source(Result result) {
            this.result = result;
        }

        @Override public int getFormat() { return Barcode.FORMAT_QR_CODE; }
        @Override public int getValueType() {
            String text = result.getText();
            return text.startsWith("http://") || text.startsWith("https://") ? Barcode.TYPE_URL : Barcode.TYPE_TEXT;
        }
        @Override public Rect getBoundingBox() {
            Rect box = null;
            for (Point p : getCornerPoints()) {
                if (box == null) box = new Rect(p.x, p.y, p.x, p.y); else box.union(p.x, p.y);
            }
            return box;
        }
        @Override public Point[] getCornerPoints() {
            ResultPoint[] points = result.getResultPoints();
            Point[] corners = new Point[points.length];
            for (int i = 0; i < points.length; i++) corners[i] = new Point(Math.round(points[i].getX()), Math.round(points[i].getY()));
            return corners;
        }
        @Override public String getDisplayValue() { return result.getText(); }
        @Override public String getRawValue() { return result.getText(); }
        @Override public byte[] getRawBytes() { return result.getText().getBytes(StandardCharsets.UTF_8); }
        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }
    }
}
