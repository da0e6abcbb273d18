// Stand-in for RuntimeConfiguration's native method: the plain analysis runs on the calling thread.
package net.talriria.idliveface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = RuntimeConfiguration.class, isInAndroidSdk = false)
public class ShadowRuntimeConfiguration {
    @RealObject private RuntimeConfiguration real;

    @Implementation
    protected void init(int configType) {
        real.setWorkerThreads(1).setBackendThreads(1).setBackendInvocations(1);
    }
}
