package Tech5.OmniMatch.JNI.Android;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the engine library's Android licence entry: it refuses every licence, the empty one
 * included, with a negative code (no licence on this device).
 */
@Implements(value = AndroidNative.class, isInAndroidSdk = false)
public class ShadowAndroidNative {
    static final int LICENCE_REFUSED = -1;

    @Implementation
    public int SetLicense(Context context, String license) {
        return LICENCE_REFUSED;
    }
}
