/*
 * Wraps BiometricScanView.bindPhotoPreview as a function value, so it can be passed as a
 * ProcessCameraProvider callback.
 */
package prilaro

import androidx.camera.lifecycle.ProcessCameraProvider
import com.evtavio.ks3edgewallet.view.BiometricScanView

class BindPhotoPreviewFunction(
    private val view: BiometricScanView
): (ProcessCameraProvider) -> Unit {
    override fun invoke(cameraProvider: ProcessCameraProvider) {
        view.bindPhotoPreview(cameraProvider)
    }
}
