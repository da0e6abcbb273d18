// Stand-in for the phone's camera behind CameraX (camera-camera2 opens a real camera device, which Robolectric
// does not have). ShadowProcessCameraProvider binds use cases to this camera; feed(...) is its frame source: a
// picture a test or try hands it becomes a YUV_420_888 frame that goes into the bound ImageAnalysis the way the
// camera's ImageReader delivers one (through the analysis' own keep-only-latest analyzer, on the executor the app
// set), and feed waits until the app's analyzer has closed the frame.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.util.Range;
import android.util.Rational;
import android.view.Surface;

import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.CameraConfigs;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class StandInCamera implements Camera, CameraControl, CameraInfo {
    private static final List<ImageAnalysis> analyses = new ArrayList<>();
    private static LifecycleOwner owner;

    private final CameraSelector selector;
    private final boolean back;
    private final MutableLiveData<Integer> torch = new MutableLiveData<>(TorchState.OFF);
    private final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(zoomState(1f));
    private int exposureIndex;

    StandInCamera(CameraSelector selector) {
        this.selector = selector;
        Integer facing = selector.getLensFacing();
        this.back = facing == null || facing == CameraSelector.LENS_FACING_BACK;
    }

    /** What ProcessCameraProvider.bindToLifecycle does with the use cases: the analyses start receiving frames. */
    public static Camera bind(LifecycleOwner lifecycleOwner, CameraSelector selector, UseCase... useCases) {
        owner = lifecycleOwner;
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                ImageAnalysis analysis = (ImageAnalysis) useCase;
                // What binding does: the analysis builds its analyzer for the bound camera and attaches it.
                try {
                    Method recreate = ImageAnalysis.class.getDeclaredMethod("recreateImageAnalysisAbstractAnalyzer");
                    recreate.setAccessible(true);
                    recreate.invoke(analysis);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                analysis.mImageAnalysisAbstractAnalyzer.attach();
                analyses.add(analysis);
            }
        }
        return new StandInCamera(selector);
    }

    public static void unbindAll() {
        for (ImageAnalysis analysis : analyses) analysis.mImageAnalysisAbstractAnalyzer.detach();
        analyses.clear();
    }

    /**
     * Hands one picture to the bound analyses as a camera frame whose sensor is turned by rotationDegrees; true
     * when the app's analyzer took it and closed it within 10 s. Frames arrive only while the owner is started.
     */
    public static boolean feed(Bitmap picture, int rotationDegrees) {
        if (owner == null || !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return false;
        boolean closed = true;
        for (ImageAnalysis analysis : new ArrayList<>(analyses)) {
            Frame frame = new Frame(picture);
            ImageAnalysisAbstractAnalyzer analyzer = analysis.mImageAnalysisAbstractAnalyzer;
            analyzer.setRelativeRotation(rotationDegrees);
            analyzer.onImageAvailable(new OneFrameReader(new AndroidImageProxy(frame)));
            try {
                closed &= frame.closed.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return closed && !analyses.isEmpty();
    }

    /** A camera frame of the picture, as feed hands it on, for a test that runs a detector on one frame itself. */
    public static android.media.Image frame(Bitmap picture) {
        return new Frame(picture);
    }

    /** A YUV_420_888 frame (planar, full-range BT.601, as JPEG uses) made from the picture's pixels. */
    static final class Frame extends android.media.Image {
        final CountDownLatch closed = new CountDownLatch(1);
        private final int width, height;
        private final long timestamp = System.nanoTime();
        private final Plane[] planes;

        Frame(Bitmap picture) {
            width = picture.getWidth() & ~1;
            height = picture.getHeight() & ~1;
            int[] px = new int[width * height];
            picture.getPixels(px, 0, width, 0, 0, width, height);
            byte[] y = new byte[width * height], u = new byte[width * height / 4], v = new byte[width * height / 4];
            for (int i = 0; i < px.length; i++) {
                int r = (px[i] >> 16) & 0xff, g = (px[i] >> 8) & 0xff, b = px[i] & 0xff;
                y[i] = clamp(0.299 * r + 0.587 * g + 0.114 * b);
                int row = i / width, col = i % width;
                if ((row & 1) == 0 && (col & 1) == 0) {
                    int c = (row / 2) * (width / 2) + col / 2;
                    u[c] = clamp(128 - 0.168736 * r - 0.331264 * g + 0.5 * b);
                    v[c] = clamp(128 + 0.5 * r - 0.418688 * g - 0.081312 * b);
                }
            }
            planes = new Plane[]{new FramePlane(y, width), new FramePlane(u, width / 2), new FramePlane(v, width / 2)};
        }

        private static byte clamp(double value) {
            return (byte) Math.max(0, Math.min(255, Math.round(value)));
        }

        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return timestamp; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public Plane[] getPlanes() { return planes; }
        @Override public Rect getCropRect() { return new Rect(0, 0, width, height); }
        @Override public void close() { closed.countDown(); }
    }

    static final class FramePlane extends android.media.Image.Plane {
        private final byte[] data;
        private final int rowStride;

        FramePlane(byte[] data, int rowStride) {
            this.data = data;
            this.rowStride = rowStride;
        }

        @Override public int getRowStride() { return rowStride; }
        @Override public int getPixelStride() { return 1; }
        @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(data); }
    }

    /** The camera's image reader at the moment one frame is ready. */
    static final class OneFrameReader implements ImageReaderProxy {
        private ImageProxy frame;

        OneFrameReader(ImageProxy frame) { this.frame = frame; }

        @Override public ImageProxy acquireLatestImage() { ImageProxy f = frame; frame = null; return f; }
        @Override public ImageProxy acquireNextImage() { return acquireLatestImage(); }
        @Override public void close() { }
        @Override public int getHeight() { return frame == null ? 0 : frame.getHeight(); }
        @Override public int getWidth() { return frame == null ? 0 : frame.getWidth(); }
        @Override public int getImageFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getMaxImages() { return 1; }
        @Override public Surface getSurface() { return null; }
        @Override public void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor) { }
        @Override public void clearOnImageAvailableListener() { }
    }

    private static ZoomState zoomState(float ratio) {
        return new ZoomState() {
            @Override public float getZoomRatio() { return ratio; }
            @Override public float getMaxZoomRatio() { return 4f; }
            @Override public float getMinZoomRatio() { return 1f; }
            @Override public float getLinearZoom() { return (ratio - 1f) / 3f; }
        };
    }

    // Camera
    @Override public CameraControl getCameraControl() { return this; }
    @Override public CameraInfo getCameraInfo() { return this; }
    @Override public CameraConfig getExtendedConfig() { return CameraConfigs.defaultConfig(); }

    // CameraControl: the settings take effect at once.
    @Override public ListenableFuture<Void> enableTorch(boolean torchOn) {
        if (!back) return Futures.immediateFailedFuture(new IllegalStateException("No flash unit"));
        torch.postValue(torchOn ? TorchState.ON : TorchState.OFF);
        return Futures.immediateFuture(null);
    }
    @Override public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
        return Futures.immediateFuture(FocusMeteringResult.create(true));
    }
    @Override public ListenableFuture<Void> cancelFocusAndMetering() { return Futures.immediateFuture(null); }
    @Override public ListenableFuture<Void> setZoomRatio(float ratio) {
        zoom.postValue(zoomState(Math.max(1f, Math.min(4f, ratio))));
        return Futures.immediateFuture(null);
    }
    @Override public ListenableFuture<Void> setLinearZoom(float linearZoom) { return setZoomRatio(1f + 3f * linearZoom); }
    @Override public ListenableFuture<Integer> setExposureCompensationIndex(int value) {
        exposureIndex = Math.max(-12, Math.min(12, value));
        return Futures.immediateFuture(exposureIndex);
    }

    // CameraInfo
    @Override public int getSensorRotationDegrees() { return back ? 90 : 270; }
    @Override public int getSensorRotationDegrees(int relativeRotation) { return getSensorRotationDegrees(); }
    @Override public boolean hasFlashUnit() { return back; }
    @Override public LiveData<Integer> getTorchState() { return torch; }
    @Override public LiveData<ZoomState> getZoomState() { return zoom; }
    @Override public ExposureState getExposureState() {
        return new ExposureState() {
            @Override public int getExposureCompensationIndex() { return exposureIndex; }
            @Override public Range<Integer> getExposureCompensationRange() { return new Range<>(-12, 12); }
            @Override public Rational getExposureCompensationStep() { return new Rational(1, 6); }
            @Override public boolean isExposureCompensationSupported() { return true; }
        };
    }
    @Override public LiveData<CameraState> getCameraState() {
        return new MutableLiveData<>(CameraState.create(CameraState.Type.OPEN));
    }
    @Override public String getImplementationType() { return IMPLEMENTATION_TYPE_UNKNOWN; }
    @Override public CameraSelector getCameraSelector() { return selector; }
}
