// ML Kit's context is one a process: MlKitInitProvider initialises it when the app process starts. Robolectric starts
// the app anew for every test in the same JVM, so the provider starts from no context, as it does in a new process.
package com.google.mlkit.common.internal;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(value = MlKitInitProvider.class, isInAndroidSdk = false)
public class ShadowMlKitInitProvider {
    @RealObject private MlKitInitProvider real;

    @Implementation
    protected boolean onCreate() {
        ReflectionHelpers.setStaticField(MlKitContext.class, "zzb", null); // the last app's context
        return reflector(Provider.class, real).onCreate();
    }

    @ForType(MlKitInitProvider.class)
    interface Provider {
        @Direct
        boolean onCreate();
    }
}
