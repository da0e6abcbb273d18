// Stand-in for ReleaseInfo's native method: no licence is ever accepted (see License), so no feature is listed.
package net.talriria.idliveface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ReleaseInfo.class, isInAndroidSdk = false)
public class ShadowReleaseInfo {
    static final String VERSION = "stand-in";

    @Implementation
    protected static ReleaseInfo getReleaseInfo() {
        return new ReleaseInfo(VERSION, new LicenseFeatureInfo[0]);
    }
}
