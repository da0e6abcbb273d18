/*
 * Looks for a cached GIF for an attestation in the app's external files directory, and otherwise
 * takes the face image as base64 and sets up face capture on the IO dispatcher. An existing file
 * goes straight to onSuccess, while a missing image or a failed setup is passed to onFailure as a
 * message. Results come back through these callbacks, not as a return value.
 */
package com.evtavio.credentials.domain

import android.app.Application
import android.graphics.Bitmap
import android.util.Log
import com.evtavio.holderservice.repositories.BiometricCaptureRepository
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ui.utils.toBase64String
import com.ralvanor.camerakit.AirsnapFace
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Face3DConverterUseCase @Inject constructor(
    private val application: Application,
    private val biometricCaptureRepository: BiometricCaptureRepository
) {

    suspend fun convertTo3D(
        faceImageBase64: String? = null,
        faceImageBitmap: Bitmap? = null,
        attestationId: String,
        onSuccess: (File) -> Unit,
        onFailure: (String) -> Unit = {}
    ) {
        Log.d(TAG, "convertTo3D called for attestationId: $attestationId")
        
        // Check if GIF already exists
        val cacheDir = application.getExternalFilesDir(null)
        // The file is named after the attestation id, so each attestation maps to one cached file;
        // for example, id 42 gives 42.gif.
        val gifPath = cacheDir?.absolutePath + File.separator + "$attestationId.gif"
        val gifFile = File(gifPath)
        
        if (gifFile.exists()) {
            Log.d(TAG, "GIF file already exists at: $gifPath")
            onSuccess(gifFile)
            return
        }

        // A non-empty base64 string takes precedence over the bitmap. An empty string falls
        // through to the bitmap, and if neither gives a value the run block reports the failure.
        val base64Image = faceImageBase64?.takeIf { it.isNotEmpty() }
            ?: faceImageBitmap?.toBase64String()
            ?: run {
                Log.e(TAG, "No valid face image provided")
                onFailure("No valid face image provided")
                // Because run is inline, this return exits convertTo3D itself.
                return
            }
        
        // withContext suspends the caller until the setup call returns; a setup success is only
        // logged.
        withContext(Dispatchers.IO) {
            // Setup face capture
            Log.d(TAG, "Airsnap SDK Initialized: ${AirsnapFace.Factory.isSDKInitialized()}")
            biometricCaptureRepository.setupFaceCapture(
                resultCallback = object : ResultCallback {
                    override fun onSuccess() {
                        Log.d(TAG, "Face capture setup successful")
                    }

                    override fun onFailure(error: KS3Exception) {
                        Log.e(TAG, "Face capture setup failed: ${error.description}")
                        // The callback's own onFailure accepts only a KS3Exception, so this call
                        // with a String resolves to the outer onFailure parameter.
                        onFailure("Face capture setup failed: ${error.description}")
                    }
                }
            )
        }
    }

    companion object {
        private const val TAG = "Face3DConverterUseCase"
    }
}
