/*
 * Wraps a native barcode SDK in a Java object whose state is the native handle m_sdk. create runs
 * a license check on a pooled thread, waits for it, and asks the native side for a handle only
 * when the check succeeds. decode, decodeCompact, processImageFromCompact and processDetectorIQA
 * then forward that handle with their inputs, and cancel or deregisterDevice releases it and
 * resets it to 0. The constructor must load the native libraries before any of these calls.
 * Results come back as int codes, as returned arrays, or as values copied into caller-supplied
 * Date and int[] objects.
 */
package ai.tech5.sdk.abis.cryptograph;

import ai.tech5.license.Tech5License;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.HttpsURLConnection;

public class T5CryptoClient
{
    protected   Context      m_context = null;
    protected   AssetManager assetManager;

    /**
     * Set to "Unknown exception" when create fails with an exception, and overwritten by the
     * native check in CheckLicenseThreadEx. Nothing here clears it between calls.
     */
    protected   String       m_errorMessage = ""; // Info for last error
    private     ExecutorService service = null;
    /**
     * Milliseconds. create hands this to the license runnable it builds, so setHttpTimeout must be
     * called before create to take effect.
     */
    private     int              m_HttpTimeout = 5000;   //milliseconds

    /**
     * 0 means no native object. create sets it and cancel resets it, and most wrappers return -1
     * or null while it is 0.
     */
    protected long m_sdk = 0; // SDK object handle

    /**
     * Constructor
     * @param context - application context usually - this
     */
    public  T5CryptoClient(Context context)
    {
        try
        {
            // The libraries load in this order before any native method runs. A missing library
            // raises UnsatisfiedLinkError, an Error that escapes this catch. A later failure, such
            // as a null context, is caught and leaves assetManager and service null.
            System.loadLibrary("c++_shared");
            System.loadLibrary("opencv_world");
            System.loadLibrary("ncnn");
            System.loadLibrary("T5-cryptographClient");
            System.loadLibrary("tech5-license");
            m_context = context;
            assetManager = context.getAssets();

            // Four worker threads. create submits one license check and blocks on it, so each call
            // keeps only one thread busy.
            service = Executors.newFixedThreadPool(4);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Set time for Http request
     * @param seconds - time out for http request
     */
    public void setHttpTimeout(int seconds)
    {
        // Converts to milliseconds with no range check: 5 gives 5000, and any value above 2147483
        // overflows int.
        m_HttpTimeout = seconds * 1000;
    }

    private	boolean	isOS_Windows()
    {
        // os.name is lowercased before the substring test, so both "Windows 10" and "windows"
        // match. A null property would throw here.
        String  osName = System.getProperty("os.name");

        return osName.toLowerCase().contains("windows");
    }

    /**
     * Deregister this device from licensing and release the SDK object
     * @return true for successful deregistration, false for failure
     */
    public boolean deregisterDevice()
    {
        boolean retval;

        // The license deregistration runs first and its result is returned, but the native handle
        // is released either way.
        retval = Tech5License.Factory.deregisterDevice();
        cancel();
        return retval;
    }

    /**
     * Get SDK version
     * @result - string with SDK version
     */
    public String   getVersion()
    {
        // Passes the handle as it stands, so it may be 0 before create or after cancel.
        return getVersion(m_sdk);
    }

    /**
     * Create SDK interface object
     * @param license_data - valid SDK license info
     * @return success code (0 - no errors)
     */
    public int create(byte[] license_data)
    {
        Integer result = 0;

        try
        {
            List<Future<?>> futures = new ArrayList<Future<?>>();
            // The empty license string is what loadModel receives if the license SDK is not yet
            // initialized. The timeout is whatever m_HttpTimeout holds at this moment.
            CheckLicenseThread keyRunnable = new CheckLicenseThread("", m_HttpTimeout);
            futures.add(service.submit(keyRunnable));
            // get blocks until run finishes, so getResult below reads the final value. An
            // ExecutionException or InterruptedException goes to the catch below and yields
            // errorUnknown.
            for(Future<?> future: futures) {
                future.get();
            }
            result = keyRunnable.getResult();
            // Any nonzero license result, whether from loadModel or the errorAmallData starting
            // value, becomes errorBadLicense and no handle is created.
            if (result != 0)
            {
                result = ResultCode.errorBadLicense;
            }
            else
            {
                // result is 0 on this path and create passes it as 0. The returned code therefore
                // stays successful even when the handle comes back 0, and that case is only
                // printed below.
                m_sdk = createAndroid(assetManager, license_data, result);
            }

            if (m_sdk == 0)
            {
                System.out.println("Error of create SDK object - " + result);
            }
        }
        catch (Exception e)
        {
            // Also reached when the constructor failed and service is null, since submit then
            // throws NullPointerException.
            m_errorMessage = "Unknown exception";
            result = ResultCode.errorUnknown;
        }

        return result;
    }

    /**
     * Cancel SDK interface object
     */
    public void cancel()
    {
        if (m_sdk != 0)
        {
            cancel(m_sdk);
        }
        // Resetting to 0 even when it is already 0 means repeated cancel calls release the native
        // object at most once, and later wrappers return -1 or null.
        m_sdk = 0;
    }

    /**
     * Decode barcode with C interface
     * @param encoded_data - encoded data
     * @param barcode_data - string with barcode data
     * @param barcode_bytes - barcode as barcode array (use as 3 channel image)
     * @param errorCode - error code from native SDK
     * @return - result of native decode (0 - no errors) or -1 if SDK object is not created
     */
    public int decode(byte[] encoded_data, String barcode_data, byte[] barcode_bytes, Integer encrypted_date, Date macthDate, int [] barcodeSize, Integer errorCode)
    {
        int retVal = -1;
        if (m_sdk != 0)
        {
            // macthDate must be non-null because getTime is called on it. Its current millisecond
            // value is passed in, and the date is updated from my_date only when the native call
            // returns 0.
            Long my_date = new Long(macthDate.getTime());
            retVal = decode(m_sdk, encoded_data, barcode_data, barcode_bytes, encrypted_date, my_date, barcodeSize, errorCode);
            if (retVal == 0)
            {
                macthDate.setTime(my_date);
            }
        }
        return retVal;
    }

    /**
     * Decode barcode to barcode array
     * @param encoded_data - encoded data
     * @param barcode_data - string with barcode data
     * @param errorCode - error code from native SDK
     * @return - barcode array (use as 3 channel image)
     */
    public byte[]   decode(byte[] encoded_data, String barcode_data, Date macthDate, int [] retBarcodeSize, Integer encrypted_date, Integer errorCode)
    {
        // Unlike the int overload, the date starts at 0 and macthDate may be null.
        if(m_sdk == 0) return null;
        Long my_date = new Long(0);
        byte[] dataArr = null;
        int [] barcodeSize = new int[2];
        dataArr = decodeArr(m_sdk, encoded_data, barcode_data, my_date, barcodeSize, encrypted_date, errorCode);
        // errorCode is unboxed here, so passing null throws NullPointerException once a handle
        // exists.
        if (dataArr != null && errorCode == 0)
        {
            if (macthDate != null)
                macthDate.setTime(my_date);
            // The native call fills a private two-element array. Its values are copied into
            // retBarcodeSize only on success, so the caller's array needs at least two slots.
            if (retBarcodeSize != null)
            {
                retBarcodeSize[0] = barcodeSize[0];
                retBarcodeSize[1] = barcodeSize[1];
            }
        }
        return dataArr;
    }

    /**
     * Decode compact barcode with C interface
     * @param encoded_data - encoded data
     * @param barcode_data - string with barcode data
     * @param barcode_bytes - barcode as barcode array (use as 3 channel image)
     * @param errorCode - error code from native SDK
     * @return - result of native decode (0 - no errors) or -1 if SDK object is not created
     */
    public int decodeCompact(byte[] encoded_data, String barcode_data, byte[] barcode_bytes, Integer encrypted_date, Date macthDate, int [] barcodeSize, Integer errorCode)
    {
        int retVal = -1;
        // Same contract as the int decode: -1 without a handle, a non-null macthDate required, and
        // the date copied back only on 0.
        if (m_sdk != 0)
        {
            Long my_date = new Long(macthDate.getTime());
            retVal = decodeCompact(m_sdk, encoded_data, barcode_data, barcode_bytes, encrypted_date, my_date, barcodeSize, errorCode);
            if (retVal == 0)
            {
                macthDate.setTime(my_date);
            }
        }
        return retVal;
    }

    /**
     * Decode compact barcode to barcode array
     * @param encoded_data - encoded data
     * @param barcode_data - string with barcode data
     * @param errorCode - error code from native SDK
     * @return - barcode array (use as 3 channel image)
     */
    public byte[]   decodeCompact(byte[] encoded_data, String barcode_data, Date macthDate, int [] retBarcodeSize, Integer encrypted_date, Integer errorCode)
    {
        if(m_sdk == 0) return null;
        Long my_date = new Long(0);
        byte[] dataArr = null;
        int [] barcodeSize = new int[2];
        dataArr = decodeCompactArr(m_sdk, encoded_data, barcode_data, my_date, barcodeSize, encrypted_date, errorCode);
        // Same null and success rules as the array decode above; only the native entry point
        // differs.
        if (dataArr != null && errorCode == 0)
        {
            if (macthDate != null)
                macthDate.setTime(my_date);
            if (retBarcodeSize != null)
            {
                retBarcodeSize[0] = barcodeSize[0];
                retBarcodeSize[1] = barcodeSize[1];
            }
        }
        return dataArr;
    }

    public int processImageFromCompact(byte[] compact_data, byte[] image, Integer errorCode)
    {
        int result = -1;
        // -1 signals a missing handle, kept apart from the native codes. The array overload below
        // returns null in that case.
        if (m_sdk != 0)
        {
            result = processImageFromCompact(m_sdk, compact_data, image, errorCode);
        }
        return result;
    }

    public byte[] processImageFromCompact(byte[] compact_data, Integer errorCode)
    {
        byte[] res = null;
        if (m_sdk != 0)
        {
            res = processImageFromCompactArr(m_sdk, compact_data, errorCode);
        }
        return res;
    }

    public byte[] processDetectorIQA(byte[] image, ArrayList<CryptoQuality> quality, Integer errorCode)
    {
        // Unlike the other wrappers, this forwards m_sdk without checking it, so a 0 handle
        // reaches the native call. The quality list is handed over as it is.
        return nativeProcessDetectorIQA(m_sdk, image, quality, errorCode);
    }

    //***************************************************************************
    //           private runnable for async native license check
    //***************************************************************************
    private class CheckLicenseThreadEx implements Runnable
    {
        private String licenseStr;
        private Integer retVal = null;
        /**
         * Milliseconds for both connect and read. The one-argument constructor sets 0, which
         * HttpURLConnection treats as no timeout.
         */
        private int     m_timeout = 5000;  //Milliseconds

        /**
         * Sends a GET over HTTPS and returns the body with its line breaks removed. A non-200
         * reply or any exception gives "", and the exception is only printed.
         */
        private String sendHttpsRequest(String request)
        {
            String    res = "";

            HttpsURLConnection urlConnection = null;
            try {
                URL url = new URL(request);
                // The cast needs an https URL. An http URL throws ClassCastException, which the
                // last catch turns into "".
                urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET"); //HTTP method.

                urlConnection.setConnectTimeout(m_timeout);
                urlConnection.setReadTimeout(m_timeout);

                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream input = new BufferedInputStream(urlConnection.getInputStream());
                    BufferedReader r = new BufferedReader(new InputStreamReader(input));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = r.readLine()) != null)
                    {
                        sb.append(line);
                        // Each line is appended to res on its own, so a body "a\nb" returns "ab".
                        res += sb.toString();
                        sb.setLength(0);
                    }

                    input.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(urlConnection != null)
                    urlConnection.disconnect();
            }

            return res;
        }

        /**
         * Same GET flow over a plain HttpURLConnection, with an early "" for a null request.
         */
        private String  sendHttpRequest(String request)
        {
            String    res = "";
            if (request == null)
                return "";

            HttpURLConnection urlConnection = null;
            try
            {
                URL url =new URL(request);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Content-Length carries the character count of the URL string itself.
                urlConnection.setRequestProperty("Content-Length", "" +request.length());
                urlConnection.setRequestMethod("GET"); //HTTP method.

                urlConnection.setConnectTimeout(m_timeout);
                urlConnection.setReadTimeout(m_timeout);

                int responseCode = urlConnection.getResponseCode();

                if(responseCode == HttpURLConnection.HTTP_OK){
                    InputStream input = new BufferedInputStream(urlConnection.getInputStream());
                    BufferedReader r = new BufferedReader(new InputStreamReader(input));
                    StringBuilder sb = new StringBuilder();
                    String line;

                    while ((line = r.readLine()) != null)
                    {
                        sb.append(line);
                        res += sb.toString();
                        sb.setLength(0);
                    }

                    input.close();
                }
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }

            return res;
        }

        public CheckLicenseThreadEx(String licenseStrParam)
        {
            try
            {
                licenseStr = licenseStrParam;

                // retVal starts as errorUnknown, a nonzero value that callers read as failure.
                retVal = new Integer(ResultCode.errorUnknown);
                m_timeout = 0;
            }
            catch (Exception e) {
            }
        }

        public CheckLicenseThreadEx(String licenseStrParam, int timeout)
        {
            try
            {
                licenseStr = licenseStrParam;

                retVal = new Integer(ResultCode.errorUnknown);
                m_timeout = timeout;
            }
            catch (Exception e) {
            }
        }

        public int      getResult() {return retVal;}
        public String   getLicenseData() { return licenseStr;}

        @Override
        public void run()
        {
            try
            {
                // The native check writes its message into the outer m_errorMessage, which create
                // also writes. If retVal is negative, the stored license is dropped and "" is
                // passed to ask for a new one. When that succeeds, the new one is checked again
                // and kept only if the second check returns 0.
                m_errorMessage = checkLicenseNative(m_context, licenseStr, retVal);
                if (retVal < 0)
                {
                    licenseStr = "";
                    licenseStr = checkLicenseNative(m_context, licenseStr, retVal);
                    if (retVal == 0)
                    {
                        m_errorMessage = checkLicenseNative(m_context, licenseStr, retVal);
                        if (retVal != 0)
                            licenseStr = "";
                    }
                }
            }
            catch (Exception e) {
                // Any exception empties licenseStr, so getLicenseData reports no license after a
                // failure.
                licenseStr = "";
            }
        }
    }

    //***************************************************************************
    //           private runnable for async license check
    //***************************************************************************
    private class CheckLicenseThread implements Runnable
    {
        private String licenseStr;
        private Integer retVal = null;
        private int     m_timeout = 5000;  //Milliseconds

        public CheckLicenseThread(String licenseStrParam)
        {
            try
            {
                licenseStr = licenseStrParam;

                // Starts at errorUnknown; create treats any nonzero value as a bad license.
                retVal = new Integer(ResultCode.errorUnknown);
                m_timeout = 0;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        public CheckLicenseThread(String licenseStrParam, int timeout)
        {
            try
            {
                licenseStr = licenseStrParam;

                retVal = new Integer(ResultCode.errorUnknown);
                m_timeout = timeout;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        public int      getResult() {return retVal;}
        public String   getLicenseData() { return licenseStr;}

        @Override
        public void run()
        {
            try
            {
                // Set before the factory calls, so an exception in create, setURL,
                // isSDKInitialized or loadModel leaves this nonzero code in place of the initial
                // errorUnknown.
                retVal = ResultCode.errorAmallData;
                Tech5License.Factory.create(m_context);
                // The license URL is set on every run, before the initialization check.
                Tech5License.Factory.setURL("https://licensing.example");
                // If the license SDK is already initialized, loadModel is skipped and the result
                // is successful.
                if (!Tech5License.Factory.isSDKInitialized())
                {
                    retVal = Tech5License.Factory.loadModel(licenseStr);
                }
                else
                    retVal = ResultCode.successful;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    //***************************************************************************
    //                            native methods
    //***************************************************************************
    private static native String    checkLicenseNative(Context m_context, String licenseStr, Integer errorCode);
    private static native int       deregisterDevice(Context m_context);
    /**
     * Protected, unlike the other natives, so subclasses can create the handle themselves. create
     * passes 0 as the errorCode argument.
     */
    protected native long           createAndroid(AssetManager manager, byte[] pData, Integer errorCode);
    private native String           getVersion(long _sdk);
    private native void             cancel(long _sdk);
    /**
     * The int variants take encrypted_date before the date, and the array variants take it after
     * barcodeSize, so match this order when calling them.
     */
    private native int              decode(long _sdk, byte[] pData, String barcode_data, byte[] barcode_pic, Integer encrypted_date, Long macthDate, int [] barcodeSize, Integer errorCode);
    private native byte[]           decodeArr(long _sdk, byte[] pData, String barcode_data, Long macthDate, int [] barcodeSize, Integer encrypted_date, Integer errorCode);
    private native int              decodeCompact(long _sdk, byte[] pData, String barcode_data, byte[] barcode_pic, Integer encrypted_date, Long macthDate, int [] barcodeSize, Integer errorCode);
    private native byte[]           decodeCompactArr(long _sdk, byte[] pData, String barcode_data, Long macthDate, int [] barcodeSize, Integer encrypted_date, Integer errorCode);
    private native int              processImageFromCompact(long _sdk, byte[] compact_data, byte[] image, Integer errorCode);
    private native byte[]           processImageFromCompactArr(long _sdk, byte[] compact_data, Integer errorCode);
    private native byte[]           nativeProcessDetectorIQA(long _sdk, byte[] composite, ArrayList<CryptoQuality> quality_metrics, Integer errorCode);
}
