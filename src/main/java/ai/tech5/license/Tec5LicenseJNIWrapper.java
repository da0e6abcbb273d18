/*
 * Binds the Tech5License calls to native methods in the "tech5-license" library, which the static
 * block loads when the class is first initialized.
 */
package ai.tech5.license;

import android.content.Context;
import android.content.ContextWrapper;

public class Tec5LicenseJNIWrapper extends ContextWrapper implements Tech5License {
    static {
        System.loadLibrary("tech5-license");
    }

    Tec5LicenseJNIWrapper(Context base) {
        super(base);
    }

    public native void setURL(String url);
    public native int loadModel(String licPath);
    public native boolean deregisterDevice();
    public native String getDeviceIdentifier();
}
