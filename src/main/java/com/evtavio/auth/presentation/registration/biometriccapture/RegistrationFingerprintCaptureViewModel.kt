/*
 * Runs the fingerprint capture screen of account registration. A Setup action reads the flow's
 * current step. If that step is fingerprint capturing, it starts the finger SDK on the IO
 * dispatcher, then builds the scan view on the main dispatcher and stores it in state. The shared
 * detector callback turns detector statuses and detections into state updates, and a failure is
 * passed to showError. Continue disables the buttons, logs each stored finger, and submits the
 * stored fingerprint data to the registration flow, so it only carries fingers after a detection.
 */
package com.evtavio.auth.presentation.registration.biometriccapture

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.di.IoDispatcher
import com.evtavio.common.di.MainDispatcher
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3biometric_common.biometric.DetectedEvent
import com.evtavio.ks3biometric_common.biometric.DetectorStatus
import com.evtavio.ks3biometric_common.biometric.finger.FingerDetectorStatus
import com.evtavio.ks3biometric_common.biometric.finger.FingersDetectedEvent
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.biometric.finger.FingerprintData
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.models.flowsubmission.FingerprintsCaptureSubmission
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationStep
import com.evtavio.ks3edgewallet.view.BiometricScanView
import com.evtavio.ks3edgewallet.view.FingerOverlayView
import com.evtavio.ui.models.BiometricCaptureState
import com.evtavio.ui.utils.getStatusMessage
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class RegistrationFingerprintCaptureViewModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
) : BaseViewModel() {

    /**
     * UI inputs, all dispatched through perform.
     */
    sealed class Action {
        data class Setup(val context: Context, val viewLifecycleOwner: LifecycleOwner) : Action()
        data object Continue : Action()
    }

    /**
     * biometricScanView stays null until prepareView runs, and fingerprintData stays null until
     * onDetected fires.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val fingerprintCaptureState: BiometricCaptureState = BiometricCaptureState.None,
        val biometricScanView: BiometricScanView? = null,
        val fingerprintData: FingerprintData? = null,
        val showOverlayLoading: Boolean = false,
        val enableButtons: Boolean = true
    )

    /**
     * The only mutable holder of state here; the screenState kept in it is overwritten in the
     * combined flow.
     */
    private val _state = MutableStateFlow(State())

    /**
     * combine emits only after both flows have emitted, and any emission from either overwrites
     * screenState from the base flow; Eagerly keeps collecting from creation, with a default State
     * until then.
     */
    val state: StateFlow<State> = combine(
        screenState,
        _state
    ) { screenState, currentState ->
        currentState.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * One instance is handed to buildMakeFingerprintsView, so every detector event for the built
     * view lands here.
     */
    private val detectorCallback: DetectorCallback = object : DetectorCallback {
        override fun onNewStatus(detectorStatus: DetectorStatus) {
            // The cast requires a FingerDetectorStatus; any other DetectorStatus throws
            // ClassCastException.
            val fingerStatus = detectorStatus as FingerDetectorStatus

            val statusMessage = fingerStatus.getStatusMessage(applicationContext)
            Logger.d("Received new status: $statusMessage")

            // Each status replaces the capture state with a new Capturing holding only the latest
            // message.
            _state.update { currentState ->
                currentState.copy(
                    fingerprintCaptureState = BiometricCaptureState.Capturing(
                        messageString = statusMessage
                    )
                )
            }

            // status code 8: show the overlay loading view
            if (fingerStatus.detectionStatusCode == 8) {
                // This flag is only set to true here and only cleared in onDetected.
                _state.update { it.copy(showOverlayLoading = true) }
            }
        }

        // For example, raw fingers at positions 7, 2, 7, 8 give FingerprintData with the first 7
        // and the 8; null raw data or null fingers give an empty list, because let runs on null
        // too.
        override fun onDetected(event: DetectedEvent) {
            // Extract fingerprint data from the event
            val fingerprintDataRaw = (event as FingersDetectedEvent).fingerprintData

            // Keep only the fingers at positions 7 and 8, one per position
            val filteredFingerprintData = fingerprintDataRaw?.fingers
                ?.toMutableList()
                ?.filter { it.pos == 7 || it.pos == 8 }
                ?.distinctBy { it.pos }
                .let { FingerprintData(it ?: emptyList()) } // Create a new FingerprintData object with the filtered fingerprint scans

            // show the captured view and hide the overlay loading view
            _state.update { currentState ->
                currentState.copy(
                    fingerprintCaptureState = BiometricCaptureState.Captured,
                    fingerprintData = filteredFingerprintData,
                    showOverlayLoading = false
                )
            }
        }

        // The error's description goes to showError; capture state and overlay flag are left as
        // they were.
        override fun onFail(error: KS3Exception) {
            launch {
                showError(
                    message = error.description
                )
            }
        }
    }

    fun perform(action: Action) {
        when (action) {
            is Action.Setup -> {
                setup(
                    context = action.context,
                    viewLifecycleOwner = action.viewLifecycleOwner
                )
            }
            Action.Continue -> onContinue()
        }
    }

    /**
     * If the current step is not FingerprintsCapturing, nothing is set up and no view is built.
     */
    private fun setup(context: Context, viewLifecycleOwner: LifecycleOwner) =
        launchLoading {
            val currentFingerprintCaptureStep =
                EdgeWalletWrapper.AccountCreationFlow.currentStep as? AccountRegistrationStep.FingerprintsCapturing

            currentFingerprintCaptureStep?.let {
                withContext(ioDispatcher){
                    // The SDK setup runs on ioDispatcher; onSuccess only starts prepareView, which
                    // switches to the main dispatcher itself.
                    currentFingerprintCaptureStep.setupFingerSDK(
                        context = context,
                        onSuccess = {
                            prepareView(
                                context = context,
                                viewLifecycleOwner = viewLifecycleOwner,
                                step = currentFingerprintCaptureStep
                            )
                        })
                }
            }
        }

    private fun prepareView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        step: AccountRegistrationStep.FingerprintsCapturing
    ) = launch {
        // The scan view and FingerOverlayView are Android views, so they are built on the main
        // dispatcher.
        withContext(mainDispatcher){
            val scanView = step.buildMakeFingerprintsView(
                context = context,
                viewLifecycleOwner = viewLifecycleOwner,
                detectorCallback = detectorCallback,
                overlayView = FingerOverlayView(context)
            )
            _state.update {
                it.copy(
                    biometricScanView = scanView
                )
            }

            // Content is shown only after the scan view is in state, so the screen has a view to
            // display.
            showContent()
        }
    }

    private fun onContinue() = launch {
        Log.d("TAG", "onContinue clicked")
        // The buttons are disabled before the data is read and submitted.
        _state.update {
            it.copy(enableButtons = false)
        }
        // A snapshot of the last detection; it is null if onDetected has not yet fired.
        val fingerprintData = _state.value.fingerprintData

        fingerprintData?.let {
            // This loop only logs; it does not change what is submitted.
            if(fingerprintData.fingers?.isNotEmpty() == true){
                for (finger in fingerprintData.fingers){
                    val fingerPos = finger.pos
                    val fingerType = finger.imageType
                    val quality = finger.quality
                    // A finger with no image is logged with a size of 0.
                    val fingerImageSizeBytes = finger.image?.size ?: 0
                    Log.d("TAG", "submitting finger pos:$fingerPos, type: $fingerType, quality: $quality, size: $fingerImageSizeBytes")
                }
            }
        }


        // Submits the filtered data as it stands, which is at most two fingers, or null if nothing
        // was detected.
        EdgeWalletWrapper.AccountCreationFlow.submit(
            submission = AccountRegistrationStep.FingerprintsCapturing(
                fingerprintsCaptureSubmission = FingerprintsCaptureSubmission(
                    fingerprintData = fingerprintData)
            )
        )
    }
}
