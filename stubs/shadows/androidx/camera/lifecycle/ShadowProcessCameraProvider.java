// Stand-in for CameraX's process camera provider on the phone: there is no camera service under Robolectric, so
// the use cases the app binds go to the stand-in camera (androidx.camera.core.StandInCamera), whose frames come
// from the pictures a test or try feeds it.
package androidx.camera.lifecycle;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.StandInCamera;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ProcessCameraProvider.class, isInAndroidSdk = false)
public class ShadowProcessCameraProvider {
    @Implementation
    protected Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        return StandInCamera.bind(lifecycleOwner, cameraSelector, useCases);
    }

    @Implementation
    protected void unbindAll() {
        StandInCamera.unbindAll();
    }
}
