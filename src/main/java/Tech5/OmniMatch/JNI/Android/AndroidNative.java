package Tech5.OmniMatch.JNI.Android;

import Tech5.OmniMatch.JNI.Constants;

import android.content.Context;

/**
 * Android-side licence entry of the engine. SetLicense returns 0 when the licence is accepted; a
 * negative code asks the caller to fetch a licence for the device and set it again.
 */
public class AndroidNative {

    static {
        System.loadLibrary(Constants.JNI_LIB);
    }

    public native int SetLicense(Context context, String license);
}
