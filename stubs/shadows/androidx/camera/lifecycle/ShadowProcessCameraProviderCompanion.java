// Stand-in for CameraX's provider start-up (ProcessCameraProvider.getInstance), which would start the camera
// service: the provider is ready at once and binds to the stand-in camera (see ShadowProcessCameraProvider).
package androidx.camera.lifecycle;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.lang.reflect.Constructor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider$Companion", isInAndroidSdk = false)
public class ShadowProcessCameraProviderCompanion {
    private static ProcessCameraProvider provider;

    @Implementation
    protected ListenableFuture<ProcessCameraProvider> getInstance(Context context) throws ReflectiveOperationException {
        if (provider == null) {
            Constructor<ProcessCameraProvider> c = ProcessCameraProvider.class.getDeclaredConstructor(LifecycleCameraProviderImpl.class);
            c.setAccessible(true);
            provider = c.newInstance(new LifecycleCameraProviderImpl());
        }
        return Futures.immediateFuture(provider);
    }
}
