package ai.tech5.license;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native tech5-license library and its licence server under Robolectric. The
 * server always refuses: loadModel never returns 0, so Tech5License.Factory never marks the SDK
 * initialized and every licence check behind it fails.
 */
@Implements(value = Tec5LicenseJNIWrapper.class, isInAndroidSdk = false)
public class ShadowTec5LicenseJNIWrapper {
    /** Status loadModel gives when the licence server refuses the device. */
    static final int LICENSE_REFUSED = 1;
    private String url;

    @Implementation
    protected void setURL(String url) {
        this.url = url;
    }

    @Implementation
    protected int loadModel(String licPath) {
        return LICENSE_REFUSED;
    }

    @Implementation
    protected boolean deregisterDevice() {
        return false; // nothing was registered
    }

    @Implementation
    protected String getDeviceIdentifier() {
        return UUID.nameUUIDFromBytes((Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.FINGERPRINT)
                .getBytes(StandardCharsets.UTF_8)).toString();
    }
}
