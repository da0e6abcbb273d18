package ai.tech5.sdk.abis.cryptograph;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native T5-cryptographClient library under Robolectric. Its licence check always
 * refuses (create never gets to createAndroid, see ShadowTec5LicenseJNIWrapper); natives not listed
 * here do nothing and return 0 or null.
 */
@Implements(value = T5CryptoClient.class, isInAndroidSdk = false)
public class ShadowT5CryptoClient {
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

    @Implementation
    protected void cancel(long sdk) {
    }
}
