package com.evtavio.interactions.presentation.fingercapture

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.evtavio.common.utils.Logger
import kotlinx.coroutines.flow.update

/**
 * Updates the finger position code and re-prepares the biometric scan view
 */
internal fun FingerCaptureViewModel.updatePositionCodeAndSetup(
    positionCode: Int,
    context: Context,
    viewLifecycleOwner: LifecycleOwner
) {
    // Store the new code before setup, because prepareBiometricScanView reads it from state; the
    // old view is cleared first.
    Logger.d("Updating finger position code to: $positionCode")
    
    // Clear existing biometric scan view
    _state.value.biometricScanView?.clear()
    
    // Update position code in state
    _state.update { state -> state.copy(fingerPositionCode = positionCode) }
    
    // Re-setup with new position code
    setup(context, viewLifecycleOwner, attachDetectorCallback = true)
}
