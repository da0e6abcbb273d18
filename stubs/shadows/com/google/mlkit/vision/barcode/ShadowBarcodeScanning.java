// Stand-in for ML Kit's barcode scanning engine: BarcodeScanning.getClient builds its client on the bundled native
// barhopper detector, which runs only on a phone. The stand-in client reads QR codes (the only format the app asks
// for) with zxing from the image's luminance: the Y plane of a YUV_420_888 or NV21 frame, or a bitmap's pixels.
// Each code read becomes a Barcode with its raw value, format, value type, bounding box and corners; an image
// without a readable code gives an empty list, as ML Kit does.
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
import com.google.zxing.RGBLuminanceSource;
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
    protected static BarcodeScanner getClient() {
        return new Client();
    }

    @Implementation
    protected static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new Client();
    }

    static final class Client implements BarcodeScanner {
        @Override public Task<List<Barcode>> process(InputImage image) {
            if (image.getMediaImage() != null) return process(image.getMediaImage(), image.getRotationDegrees());
            if (image.getBitmapInternal() != null) return process(image.getBitmapInternal(), image.getRotationDegrees());
            ByteBuffer buffer = image.getByteBuffer();
            return process(buffer, image.getWidth(), image.getHeight(), image.getRotationDegrees(), image.getFormat());
        }

        @Override public Task<List<Barcode>> process(MlImage image) {
            return Tasks.forException(new UnsupportedOperationException("MlImage is not read by the stand-in"));
        }

        @Override public Task<List<Barcode>> process(Bitmap bitmap, int rotationDegrees) {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return read(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
        }

        @Override public Task<List<Barcode>> process(Image image, int rotationDegrees) {
            Image.Plane luma = image.getPlanes()[0];
            ByteBuffer buffer = luma.getBuffer().duplicate();
            byte[] y = new byte[buffer.remaining()];
            buffer.get(y);
            int stride = luma.getRowStride();
            return read(new PlanarYUVLuminanceSource(y, stride, y.length / stride, 0, 0, image.getWidth(), image.getHeight(), false));
        }

        @Override public Task<List<Barcode>> process(Image image, int rotationDegrees, Matrix matrix) {
            return process(image, rotationDegrees);
        }

        /** NV21 and YV12 buffers start with the full Y plane. */
        @Override public Task<List<Barcode>> process(ByteBuffer buffer, int width, int height, int rotationDegrees, int format) {
            byte[] y = new byte[width * height];
            buffer.duplicate().get(y);
            return read(new PlanarYUVLuminanceSource(y, width, height, 0, 0, width, height, false));
        }

        private static Task<List<Barcode>> read(LuminanceSource source) {
            List<Barcode> barcodes = new ArrayList<>();
            try {
                Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), Map.of(DecodeHintType.TRY_HARDER, true));
                barcodes.add(new Barcode(new Source(result)));
            } catch (ReaderException none) {
                // No readable code in the image.
            }
            return Tasks.forResult(barcodes);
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
