package com.evtavio.interactions.presentation.fingercapture

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.evtavio.common.utils.Logger
import kotlinx.coroutines.flow.update

/**
 * Prepares the biometric scan view for fingerprint capture:
 * - forward context, viewLifecycleOwner and the detector callback to the biometric repository
 * - prepare biometric scan view with the fingerPositionCode
 * - only after that start the camera
 */
internal suspend fun FingerCaptureViewModel.prepareBiometricScanView(
    context: Context,
    viewLifecycleOwner: LifecycleOwner,

    ) {
    // Get the detector result callback created in the ViewModel
    val callback = detectorCallback ?: return

    // Reached only when detectorCallback is set; otherwise nothing is prepared and the camera
    // never starts.
    Logger.d("Preparing biometric scan view with callback")

    // Reads the position code from current state, so update it first.
    val biometricScanView = biometricRepository.prepareFingerBiometricScanView(
        context = context,
        viewLifecycleOwner = viewLifecycleOwner,
        detectorCallback = callback,
        positionCode = _state.value.fingerPositionCode
    )

    // A new view starts with isCameraAttached false, whatever the previous view had.
    _state.update { state ->
        state.copy(biometricScanView = biometricScanView, isCameraAttached = false)
    }

    showContent()

    // Runs last, after the view is stored and content shown.
    startCameraWhenAttached()
}
