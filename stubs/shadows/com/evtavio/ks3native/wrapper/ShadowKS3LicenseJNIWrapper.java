package com.evtavio.ks3native.wrapper;

import android.content.Context;

import com.evtavio.ks3native.exceptions.KS3LicenseInvalidException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native licence check of the ks3native library. The check always refuses: like
 * the native code it throws KS3LicenseInvalidException (LicenseChecker counts a return without an
 * exception as a pass), so KS3Native.checkLicense answers false. No licence server is contacted.
 */
@Implements(value = KS3LicenseJNIWrapper.class, isInAndroidSdk = false)
public class ShadowKS3LicenseJNIWrapper {

    @Implementation
    public boolean checkLicense(Context context, String licenseStr, String product)
            throws KS3LicenseInvalidException {
        throw new KS3LicenseInvalidException();
    }

    @Implementation
    public boolean setURL(String baseURL) {
        return true;
    }
}
