/*
 * Wraps native fingerprint capture, image conversion, quality scoring and licensing routines, most
 * of them through instance methods that hand their arguments unchanged to a static native method.
 * The constructor loads the native libraries and creates a T5Nist helper plus a four-thread pool.
 * initSdk runs a CheckLicenseThread on that pool, blocks until it finishes, and calls the native
 * initialization only when the worker's result is 0. The license worker and initSdk both write
 * m_errorMessage, which getErrorMessage reads. initSdk, closeSdk and the frame analysis and
 * segmentation methods are synchronized, so on one object they never overlap; the NIST read and
 * write methods go through the T5Nist helper.
 */
package ai.tech5.sdk.abis.T5AirSnap;

import ai.tech5.sdk.abis.T5AirSnap.NIST.T5Nist;
import ai.tech5.sdk.abis.T5AirSnap.NIST.T5NistType;

import android.content.Context;
import android.media.Image;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class T5AirSnap {
    /**
     * Log tag used by the license worker when a license is received.
     */
    public static String TAG = T5AirSnap.class.getSimpleName();

    /**
     * Passed to the native license and deregistration calls; stays null if library loading fails
     * in the constructor.
     */
    private Context m_context = null;
    /**
     * Starts empty; set by the license worker from checkLicenseNative, then by initSdk from
     * initSdkNative or to "Unknown exception".
     */
    private String m_errorMessage = ""; // license error message
    /**
     * Created in the constructor with four threads; if the constructor failed early it stays null,
     * and submit in initSdk then throws inside its try, so initSdk returns 1.
     */
    private ExecutorService m_service = null;   // service for the license thread
    /**
     * 5 * 1000 = 5000 ms, handed to each CheckLicenseThread that initSdk creates.
     */
    private int m_httpTimeout = 5 * 1000;   //msec of license http timeout
    /**
     * Target of saveNistFile, readFromNistFile and saveToNistFile.
     */
    private T5Nist m_nistSdk = null;

    private static native byte[] cropTo512x512Native(byte[] rgb, int w, int h);

    private static native byte[] convertRawToPngNative(byte[] rgb, int w, int h, byte value);

    private static native int scaleImageNative(byte[] src, int src_w, int src_h, byte[] dst, int dst_w, int dst_h, int back);

    private static native int cropImageNative(byte[] src, int src_w, int src_h, byte[] dst, int dst_w, int dst_h, int back);

    private static native byte[] convertRawToWsqNative(byte[] rgb, int w, int h, float value);

    private static native byte[] convertRawToBmpNative(byte[] rgb, int w, int h);

    private static native void setSaveSdkLogFlagNative(boolean flag);

    private static native void setSaveFramesFlagNative( boolean flag);

    private static native void setPropDenoiseFlagNative( boolean flag);

    private static native void setLivenessCheckNative(boolean flag);

    private static native void setLivenessThresholdNative(float fLivenessLevel);

    private static native void setOrientationCheckNative( boolean flag);

    private static native void setCaptureSpeedNative( float speed);

    private static native void setCacheDirNative(String path);

    private static native void setCaptureIdNative(String capture_id);

    private static native void setDeviceInfoNative(String model, String serial, String site);

    private static native void setOutsideCaptureFlagNative(boolean flag);

    private static native void setPositionCodeNative(int position);

    private static native int setDetectorThresholdNative(float threshold);

    private static native String initSdkNative(Integer flag);

    private static native int initNfiq2Native();

    private static native int initReverseDetectorNative();

    private static native int initThumbDetectorNative();

    private static native int initLivenessDetectorNative();

    private static native int checkReverseNative(Boolean flag);

    private static native int checkThumbNative(Boolean flag);

    private static native int closeSdkNative();

    /**
     * Frame analysis for a single packed buffer; unlike the YUV variant it gets no width or
     * height.
     */
    private static native int analyzeImageNative( byte[] data, int rowStride, int pixelStride, int outside_, ArrayList<SgmRectImage> rect, float max_capture_quality);

    private static native int analyzeImageYuvNative( byte[] u, int ru, int pu, byte[] v, int rv, int pv, byte[] w, int rw, int pw,  int outside_, int width,  int height,  ArrayList<SgmRectImage> rect, float max_capture_quality);

    private static native int getSegmentedFingersNative(byte[] data, int rowStride, int pixelStride, boolean extract_image, ArrayList<SgmRectImage> sgm_out,  float[] fclock);

    private static native int getBorderRectangleNative(Integer left, Integer top, Integer right, Integer bottom);

    private static native void initBorderNative(int left, int top, int right, int bottom);

    private static native void initCameraParametersNative(float fx, float fy, float cx, float cy);

    /**
     * Fills the caller's template buffer; dataSize is its length as given by the caller, see
     * allocateTemplate.
     */
    private static native int createTemplateNative(RawImage[] image_arr, int dataSize, byte[] template,
                                                   Byte[] qualities, Byte[] nist_metrics,
                                                   Integer[] optional_metrics, Integer error_code, int default_finger_position );

    private static native String getVersionNative();

    private static native String getDeviceIdentifierNative();

    private static native String checkLicenseNative(Context context, String licenseStr, Integer retVal);

    private static native int deregisterDevice(Context context);

    private static native int getNistFingerImageQualityNative(byte[] raw, int width, int height, Byte fgp);
    private static native int getNistFingerImageQualityNative2(byte[] raw, int width, int height, Byte fgp);

    private static native int getFingerprintQualityNative(byte[] raw, int width, int height, Byte fgp);

    private static native double getScaleByDpiNative(int dpi);

    private static native double getScaleByRulerNative(double known_length_microns, double length_in_pixels,
                                                       byte source_dpi);

    private static native double getAutoscaleNative(byte[] raw, int width, int height,
                                                    byte alignment_opt,
                                                    byte direction_of_alignment_opt, byte source_dpi_opt);

    private static native void setModelsDirNative(String path);

    private static native void setLicenseUrlNative(String url);

    public T5AirSnap(Context context) {
        try {
            // Libraries load in this order, and the native methods below can only run after
            // T5AirSnap is loaded. A missing library throws UnsatisfiedLinkError, an Error, which
            // the catch below also handles.
            System.loadLibrary("c++_shared");
            System.loadLibrary("opencv_world");
            System.loadLibrary("T5NistLibrary");
            System.loadLibrary("T5AirSnap");

            // Reached only after all four libraries load; if any load fails, m_nistSdk, m_context
            // and m_service all stay null.
            m_nistSdk = new T5Nist();
            m_context = context;
            m_service = Executors.newFixedThreadPool(4);
        } catch (Exception | UnsatisfiedLinkError e) {
             // The error is only printed, so construction still succeeds and later calls may meet
             // null fields or unlinked natives.
             e.printStackTrace();
        }
    }

    public static String getVersion() {
        return getVersionNative();
    }

    public static String getDeviceIdentifier() {
        return getDeviceIdentifierNative();
    }

    public String getErrorMessage() {
        return m_errorMessage;
    }

    public boolean deregisterDevice() {
        // The SDK is closed whether or not deregistration succeeds; true only for a native result
        // of 0.
        if (deregisterDevice(m_context) == 0){
            closeSdk();
            return true;
        }
        closeSdk();
        return false;
    }

    // checks the license on a worker thread, then initializes the native SDK
    synchronized public int initSdk(String licenseStr) {
        Future future;
        Integer licCode; /*service return error code*/
        // Stays 1 (failure) unless the worker's result is read successfully.
        int err_code = 1;

        CheckLicenseThread worker = null;
        try {
            List<Future> futures = new ArrayList<Future>();
            worker = new CheckLicenseThread(licenseStr, m_httpTimeout);
            // The check runs on the pool thread while this thread waits below.
            future = m_service.submit(worker);
            futures.add(future);
            // wait free up thread
            for (Future f : futures) {
                // get() blocks until run() returns; run catches its own exceptions, and any
                // failure of get itself goes to the catch below.
                f.get();
            }
            // Read only after get() returns, so the worker has finished writing retVal and
            // m_errorMessage.
            licCode = worker.getResult();
            err_code = licCode;
            // Only code 0 starts native init, whose returned string replaces the license message;
            // a worker result of -1, for example, is returned as -1 with the worker's message left
            // in place.
            if (err_code == 0) {
                m_errorMessage = initSdkNative(licCode);
            }
        } catch (Exception e) {
            // in case of exception, set 1
            m_errorMessage = "Unknown exception";
            err_code = 1;
        }
        return err_code;
    }

    synchronized public int closeSdk() {
        // Synchronized, so it cannot run during an analysis or segmentation call on the same
        // object.
        return closeSdkNative();
    }

    public int initNfiq2() {
        return initNfiq2Native();
    }

    public int initLivenessDetector() {
        return initLivenessDetectorNative();
    }

    public int initReverseDetector() {
        return initReverseDetectorNative();
    }

    public int initThumbDetector() {
        return initThumbDetectorNative();
    }

    public void setOrientationCheck(boolean f) {
        setOrientationCheckNative(f);
    }

    public void setLivenessCheck(boolean f) {
        setLivenessCheckNative(f);
    }

    public void setLivenessThreshold(float l) {
        setLivenessThresholdNative(l);
    }

    public void setPositionCode(int code) {
        setPositionCodeNative(code);
    }

    public int setDetectorThreshold(float detector_level) {
        return setDetectorThresholdNative(detector_level);
    }

    public void setCacheDir(String path) {
        setCacheDirNative(path);
    }

    public void setCaptureId(String id) {
        setCaptureIdNative(id);
    }

    public void setDeviceInfo(String model, String serial, String site) {
        setDeviceInfoNative(model, serial, site);
    }

    public void setSaveSdkLogFlag(boolean flag) {
        setSaveSdkLogFlagNative(flag);
    }

    public void setSaveFramesFlag(boolean flag) {
        setSaveFramesFlagNative(flag);
    }

    public void setPropDenoiseFlag(boolean flag) {
        setPropDenoiseFlagNative(flag);
    }

    public void setCaptureSpeed(float speed) {
        setCaptureSpeedNative(speed);
    }

    public void setOutsideCaptureFlag(boolean flag) {
        setOutsideCaptureFlagNative(flag);
    }

    public void initDepthCameraParameters(float fx, float fy, float cx, float cy, float depth_scale) {
        // no-op
    }

    public void initCameraParameters(float fx, float fy, float cx, float cy) {
        initCameraParametersNative(fx, fy, cx, cy);
    }

    /**
     * The four values go to the native call in the order it names left, top, right, bottom.
     */
    public void initBorder( int width, int height, int h1, int h2) {
        initBorderNative(width, height, h1, h2);
    }

    public int getBorderRectangle(Integer left, Integer top, Integer right, Integer bottom) {
        return getBorderRectangleNative(left, top, right, bottom);
    }

    synchronized public int updateDepthFrame(Image depthFrame) {
        return 0;
    }

    synchronized public int analyzeImage(android.media.Image image, int outside, ArrayList<SgmRectImage> rect, float max_capture_quality) {

        // YUV_420_888 images have three planes; the variables are offset from the plane roles:
        // uPlane is plane 0 and its bytes go to yBytes, vPlane feeds uBytes, wPlane feeds vBytes.
        Image.Plane uPlane = image.getPlanes()[0];
        Image.Plane vPlane = image.getPlanes()[1];
        Image.Plane wPlane = image.getPlanes()[2];

        ByteBuffer yBuffer = uPlane.getBuffer();
        ByteBuffer uBuffer = vPlane.getBuffer();
        ByteBuffer vBuffer = wPlane.getBuffer();

        // remaining() counts from the buffer's position to its limit, so each array takes every
        // readable byte of its plane, row padding included.
        int ySize = yBuffer.remaining();
        int uSize = uBuffer.remaining();
        int vSize = vBuffer.remaining();

        byte[] yBytes = new byte[ySize];
        byte[] uBytes = new byte[uSize];
        byte[] vBytes = new byte[vSize];

        // Copying out of the direct buffers gives the native call plain Java arrays; get advances
        // each buffer's position.
        yBuffer.get(yBytes, 0, ySize);
        uBuffer.get(uBytes, 0, uSize);
        vBuffer.get(vBytes, 0, vSize);

        // Each plane's row and pixel stride travel with its bytes, since rows may be longer than
        // the image width and chroma samples may be interleaved.
        return analyzeImageYuvNative( yBytes, uPlane.getRowStride(),
                uPlane.getPixelStride(), uBytes, vPlane.getRowStride(), vPlane.getPixelStride(), vBytes, wPlane.getRowStride(), wPlane.getPixelStride(), outside,
                image.getWidth(),  image.getHeight(),  rect, max_capture_quality);
    }

    synchronized public int analyzeImage( byte[] data, int rowStride, int pixelStride, int outside_, ArrayList<SgmRectImage> rect, float max_capture_quality) {
        return analyzeImageNative( data, rowStride, pixelStride, outside_, rect, max_capture_quality);
    }

    public int checkReverse(Boolean needOrientate) {
        return checkReverseNative(needOrientate);
    }

    public int checkThumb(Boolean thumbDetected) {
        return checkThumbNative(thumbDetected);
    }

    synchronized public int getSegmentedFingers(byte[] data, int rowStride, int pixelStride, boolean extract_image, ArrayList<SgmRectImage> sgm_out, float[] closer_imFinger_offset) {
        return getSegmentedFingersNative(data, rowStride, pixelStride,  extract_image, sgm_out, closer_imFinger_offset);
    }

    /**
     * Passes 0 as the default finger position; the three metric arrays map in order onto the
     * native's qualities, nist_metrics and optional_metrics.
     */
    public int createTemplate( RawImage[] images, int dataSize, byte[] template,
                               Byte[] nfiq_metrics, Byte[] finger_offsets,
                               Integer[] wavelet_metrics, Integer error_code ) {
        return createTemplateNative( images, dataSize, template, nfiq_metrics, finger_offsets, wavelet_metrics, error_code, 0 );
    }

    public int createTemplate( RawImage[] images, int dataSize, byte[] template,
                               Byte[] nfiq_metrics, Byte[] finger_offsets,
                               Integer[] wavelet_metrics, Integer error_code, int default_fingerPosition ) {
        return createTemplateNative( images, dataSize, template, nfiq_metrics, finger_offsets, wavelet_metrics, error_code, default_fingerPosition );
    }

    /**
     * 64 gives 65536 bytes; a negative value, or 2097152 or more (2097152 * 1024 overflows int to
     * a negative), makes the allocation throw NegativeArraySizeException.
     */
    public byte[] allocateTemplate(int len_in_kb) {
        // converts to bytes
        return new byte[len_in_kb * 1024];
    }

    @Deprecated
    public byte[] cropTo512x512(byte[] rgb, int w, int h) {
        return cropTo512x512Native(rgb, w, h);
    }

    public byte[] convertRawToPng(byte[] rgb, int w, int h, byte depth_opt) {
        return convertRawToPngNative(rgb, w, h, depth_opt);
    }

    /**
     * Uses 255 as the background value for the area outside the source.
     */
    public int cropImage(byte[] src, int src_w, int src_h, byte[] dst, int dst_w, int dst_h) {
        return cropImageNative(src, src_w, src_h, dst, dst_w, dst_h, 255);
    }

    public int cropImage(byte[] src, int src_w, int src_h, byte[] dst, int dst_w, int dst_h, int back_color) {
        return cropImageNative(src, src_w, src_h, dst, dst_w, dst_h, back_color);
    }

    public byte[] convertRawToBmp( byte[] rgb, int w, int h) {
        return convertRawToBmpNative( rgb, w, h);
    }

    public int scaleImage(byte[] src, int src_w, int src_h, byte[] dst, int dst_w, int dst_h) {
        // Same background default of 255 as cropImage.
        return scaleImageNative(src, src_w, src_h, dst, dst_w, dst_h, 255);
    }

    public int scaleImage(byte[] src, int src_w, int src_h, byte[] dst, int dst_w, int dst_h, int back_color) {
        return scaleImageNative(src, src_w, src_h, dst, dst_w, dst_h, back_color);
    }

    public byte[] convertRawToWsq(byte[] rgb, int w, int h) {
        // Uses a compression ratio of 10.0 by default.
        return convertRawToWsqNative(rgb, w, h, 10.0f);
    }

    public byte[] convertRawToWsq(byte[] rgb, int w, int h, float compression_ratio) {
        return convertRawToWsqNative(rgb, w, h, compression_ratio);
    }

    public byte[] convertRawToPng(byte[] rgb, int w, int h) {
        // Passes 1 as the option byte that the four-argument overload takes from the caller.
        return convertRawToPngNative(rgb, w, h, (byte)1);
    }

    public int getFingerprintQuality(byte[] buffer, int width, int height, Byte color_type) {
        return getFingerprintQualityNative(buffer, width, height, color_type);
    }

    public int getNistFingerImageQuality(byte[] buffer, int width, int height, Byte color_type) {
        return getNistFingerImageQualityNative(buffer, width, height, color_type);
    }

    public int getNistFingerImageQuality2(byte[] buffer, int width, int height, Byte color_type) {
        return getNistFingerImageQualityNative2(buffer, width, height, color_type);
    }

    public double getScaleByDpi(int dpi) {
        return getScaleByDpiNative(dpi);
    }

    public double getScaleByRuler(double known_length_microns, double length_in_pixels, byte source_dpi) {
        return getScaleByRulerNative(known_length_microns, length_in_pixels, source_dpi);
    }

    public double getAutoscale(byte[] buffer, int width, int height, byte alignment_opt, byte direction_of_alignment_opt, byte source_dpi_opt) {
        return getAutoscaleNative(buffer, width, height, alignment_opt, direction_of_alignment_opt, source_dpi_opt);
    }

    /**
     * Saves the given data in NIST format.
     *
     * @return NIST formatted data as bytes, or null on failure
     */
    public byte[] saveNistFile(String[] names, ArrayList<SgmRectImage> roll, ArrayList<byte[]> faces, ArrayList<SgmRectImage> output) {
        String d = Build.MODEL;
        byte[] arr = null;
        try {
            // Any exception from the helper is printed and null is returned instead of bytes.
            arr = m_nistSdk.saveT5toNistFile(names, roll, faces, output);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return arr;
    }

    public int readFromNistFile(String path_to_file, T5NistType input) {
        // Returns the helper's status code unchanged; input is handed to it to be filled.
        return m_nistSdk.readFromFile(path_to_file, input);
    }

    public int saveToNistFile(String path_to_file, T5NistType output) {
        return m_nistSdk.saveToFile(path_to_file, output);
    }

    private static byte[] getResource(Context context, int id) throws IOException {
        // The array is sized from available() and filled with one read call before the stream is
        // closed.
        InputStream is = context.getResources().openRawResource(id);
        int capacity = is.available();
        byte[] data = new byte[capacity];
        is.read(data, 0, data.length);
        is.close();

        return data;
    }

    public void setModelsDir(String path) {
        setModelsDirNative(path);
    }

    public void setLicenseURL(String url) {
        setLicenseUrlNative(url);
    }

    /**
     * Runnable that initSdk submits to m_service; as an inner class it writes the outer
     * m_errorMessage and reads m_context directly.
     */
    private class CheckLicenseThread  implements Runnable
    {
        private Integer retVal = null;
        private int m_timeout = 5 * 1000;
        private String licenseStr;

        /**
         * Sets the timeout to 0; the other constructor takes it from the caller.
         */
        public CheckLicenseThread (String licenseStr)
        {
            try {
                this.licenseStr = licenseStr;
                // Starts at 1 so that, unless the native checks leave a different value, getResult
                // reports failure.
                this.retVal = new Integer(1);
                m_timeout = 0;
            } catch (Exception e) {
                Log.e(T5AirSnap.class.getName(), e.getMessage());
            }
        }

        public CheckLicenseThread (String licenseStr, int timeout)
        {
            try {
                this.licenseStr = licenseStr;
                this.retVal = new Integer(1);
                m_timeout = timeout;
            } catch (Exception e) {
                Log.e(T5AirSnap.class.getName(), e.getMessage());
            }
        }

        public int getResult()
        {
            // Unboxes retVal, whatever value it holds once run has finished.
            return retVal;
        }

        public String getLicenseData() {
            return licenseStr;
        }

        @Override
        public void run ()
        {
            try {
                //check current license
                m_errorMessage = checkLicenseNative(m_context, licenseStr, retVal);
                // A negative result sends the worker to request license data and try again; 0 or a
                // positive code ends the check here.
                if (retVal.intValue() < 0)
                {
                    //request license data with an empty license string
                    licenseStr = checkLicenseNative(m_context, "", retVal);
                    if (retVal.intValue() == 0) {
                        //retry with the received license
                        m_errorMessage = checkLicenseNative(m_context, licenseStr, retVal);
                        if (retVal.intValue() == 0) {
                            Log.i(TAG, "license received");
                        }
                    }
                }
            } catch (Exception e)
            {
                // The exception is only logged; retVal keeps its last value, so initSdk still
                // reads a result after get() returns.
                Log.e(T5AirSnap.class.getName(), " From thread error is " + e.getMessage());
            }
        }
    }
}
