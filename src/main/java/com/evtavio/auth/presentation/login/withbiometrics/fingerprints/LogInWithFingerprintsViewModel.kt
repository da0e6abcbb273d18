/*
 * Runs a fingerprint login screen. On setup it takes the current fingerprint-capture step from the
 * login flow, or from the delete-account flow when the login step is null, and configures the
 * finger SDK on the IO dispatcher. It then builds a scan view on the main dispatcher and starts
 * the camera once the UI reports it attached. The detector callback writes status messages into
 * state and checks each detected finger's quality. It then either shows an error on the scan view
 * or sends a one-time event with the captured data. Swapping hands stops the camera, flips the
 * position code and runs setup again.
 */
package com.evtavio.auth.presentation.login.withbiometrics.fingerprints

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureResult
import com.evtavio.ks3biometric_common.biometric.DetectedEvent
import com.evtavio.ks3biometric_common.biometric.DetectorStatus
import com.evtavio.ks3biometric_common.biometric.finger.FingerDetectorStatus
import com.evtavio.ks3biometric_common.biometric.finger.FingerScanErrorModel
import com.evtavio.ks3biometric_common.biometric.finger.FingerType
import com.evtavio.ks3biometric_common.biometric.finger.FingersDetectedEvent
import com.evtavio.ks3biometric_common.biometric.finger.CaptureSpeed
import com.evtavio.ks3biometric_common.biometric.finger.FingerCaptureConfig
import com.evtavio.ks3biometric_common.biometric.finger.NistPosCode
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.biometric.finger.Finger
import com.evtavio.ks3common.biometric.finger.FingerprintData
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.core.flow.verification.FingerprintVerificationStep
import com.evtavio.ks3edgewallet.view.BiometricScanView
import com.evtavio.ks3edgewallet.view.FingerOverlayView
import com.evtavio.ui.models.BiometricCaptureState
import com.evtavio.ui.utils.getStatusMessage
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import com.evtavio.common.di.IoDispatcher
import com.evtavio.common.di.MainDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class LogInWithFingerprintsViewModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher
) : BaseViewModel() {

    /**
     * Written only by this class; the UI reads the combined flow below.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    /**
     * Started eagerly, so the value is current even with no collector. The screenState stored in
     * the private copy is always replaced by the base class's screenState.
     */
    val state = combine(
        screenState,
        _state
    ) { screenState, currentState ->
        currentState.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * Single entry point for UI actions; each action maps to one private handler.
     */
    fun perform(action: Action) {
        when (action) {
            is Action.Setup -> setup(action.context, action.viewLifecycleOwner)
            is Action.Clear -> clear()
            is Action.SwapHands -> swapHands(action.context, action.viewLifecycleOwner)
            is Action.OnCameraAttached -> onCameraAttached()
        }
    }

    private fun setup(
        context: Context,
        viewLifecycleOwner: LifecycleOwner
    ) = launchLoading {
        // The as? cast yields null when the active step is not a fingerprint-capture step, and
        // setup then does nothing beyond the reset below.
        val step: FingerprintVerificationStep.CaptureFingerprints? =
            ((EdgeWalletWrapper.LoginFlow.currentStep ?: EdgeWalletWrapper.DeleteAccountFlow.currentStep) as?
                    FingerprintVerificationStep.CaptureFingerprints).also {
                        // Runs whether or not the cast succeeds, so an earlier capture message or
                        // error is always cleared.
                        _state.update { it.copy(fingerCaptureState = BiometricCaptureState.None) }
                    }
        if (step != null) {
            withContext(ioDispatcher) {
                // The position code is read here, so a setup triggered by swapHands configures the
                // hand it just selected.
                val fingerCaptureConfig = FingerCaptureConfig(
                    captureSpeed = CaptureSpeed.CAPTURE_SPEED_LOW,
                    positionCode = _state.value.fingerPositionCode
                )
                // The view is prepared only from the completion lambda, so it is never built
                // before the SDK setup finishes.
                step.setupFingerSDK(context = context, fingerCaptureConfig = fingerCaptureConfig) {
                    prepareView(context, viewLifecycleOwner, step)
                }
            }
        }
    }

    private fun prepareView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        step: FingerprintVerificationStep.CaptureFingerprints
    ) = launch {
        // Building the scan view and starting the camera run on the main dispatcher because they
        // create and drive Android views.
        withContext(mainDispatcher) {
            val biometricScanView = step.buildMakeFingerprintsView(
                context = context,
                viewLifecycleOwner = viewLifecycleOwner,
                detectorCallback = detectorCallback,
                overlayView = FingerOverlayView(context)
            )
            _state.update { it.copy(biometricScanView = biometricScanView) }
            showContent()
            startCameraWhenAttached()
        }
    }

    /**
     * Polls every 100 ms until attached, then waits another 100 ms before starting.
     * isCameraAttached is reset only by clear, so after a hand swap the loop ends at once.
     */
    private suspend fun startCameraWhenAttached() {
        // Poll until the camera view reports that it is attached
        while (!_state.value.isCameraAttached) {
            delay(100)
        }
        delay(100)
        _state.value.biometricScanView?.startCamera()
    }

    private fun swapHands(
        context: Context,
        viewLifecycleOwner: LifecycleOwner
    ) = launch {
        // Stops the current camera before setup builds a new view for the other hand.
        _state.value.biometricScanView?.stopCamera()
        _state.update {
            it.copy(
                fingerPositionCode = if (_state.value.isLeftHand()) {
                    NistPosCode.POS_CODE_PL_R_4F.pos
                } else {
                    NistPosCode.POS_CODE_PL_L_4F.pos
                }
            )
        }
        // Called after the update, so setup reads the new position code.
        setup(context, viewLifecycleOwner)
    }

    /**
     * Kept as a field so the same callback instance is handed to every scan view that is built.
     */
    private val detectorCallback = object : DetectorCallback {
        override fun onNewStatus(detectorStatus: DetectorStatus) {
            // Unchecked cast: a status of another type throws ClassCastException.
            detectorStatus as FingerDetectorStatus
            val message: String? = detectorStatus.getStatusMessage(applicationContext)
            Logger.d("Received new status: $message")
            _state.update {
                it.copy(
                    fingerCaptureState = BiometricCaptureState.Capturing(messageString = message)
                )
            }
            when (detectorStatus.detectionStatusCode) {
                // Only status code 8 triggers loading(). Other codes only update the message.
                FINGER_DETECTOR_STATUS_STABLE -> {
                    launch { loading() }
                }
            }
        }

        override fun onDetected(event: DetectedEvent) {
            // Same unchecked cast as onNewStatus, here for detected events.
            event as FingersDetectedEvent
            processFingerprintData(event.fingerprintData)
        }

        override fun onFail(error: KS3Exception) {
            launch { showError(error.description) }
        }
    }

    private fun processFingerprintData(fingerprintData: FingerprintData?) {
        if (checkFingersQuality(fingerprintData)) {
            submitFingerprints(fingerprintData)
        }
    }

    /**
     * Returns true when the data or its finger list is null, because no finger is rejected. Null
     * data therefore goes on to submitFingerprints.
     */
    private fun checkFingersQuality(fingerprintData: FingerprintData?): Boolean {
        val fingers = fingerprintData?.fingers
        val badFingers = mutableListOf<Finger>()
        fingers?.forEach { finger ->
            FingerType.getFingerType(finger.pos)
            Logger.d("finger pos: ${finger.pos}, quality threshold: 30")
            // Positions 4 and 9 need quality 25, positions 5 and 10 need 10, and every other
            // position needs 30. Example: a finger at position 10 with quality 12 passes, while
            // one at position 2 with quality 28 fails.
            var qualityThreshold = if (finger.pos != 4 && finger.pos != 9) 30 else 25
            if (finger.pos == 5 || finger.pos == 10) {
                qualityThreshold = 10
            }
            if (finger.quality < qualityThreshold) {
                badFingers.add(finger)
            }
        }
        // A single bad finger rejects the whole capture; nothing is submitted.
        if (badFingers.isNotEmpty()) {
            showError(badFingers)
            return false
        }
        return true
    }

    /**
     * With no list given, the scan view receives an error model with an empty list.
     */
    private fun showError(badFingers: List<Finger>? = null) = launch {
        showContent()
        Logger.e("Bad fingers detected: ${badFingers?.joinToString { "pos: ${it.pos} quality: ${it.quality}" }}")
        _state.update { it.copy(fingerCaptureState = BiometricCaptureState.Error) }
        _state.value.biometricScanView?.showError(FingerScanErrorModel(badFingers.orEmpty()))
    }

    /**
     * Null data throws inside the launched coroutine. Otherwise the data is wrapped in a
     * FingerCaptureResult and sent as a one-time event.
     */
    private fun submitFingerprints(fingerprintData: FingerprintData?) = launch {
        if (fingerprintData == null) {
            throw IllegalStateException("Fingerprint data is null")
        }
        sendEvent(OnFingerprintsCapturedEvent(FingerCaptureResult(fingerprintData = fingerprintData)))
    }

    /**
     * Clears the view before dropping the reference. The reset restores the left-hand code and
     * sets isCameraAttached back to false.
     */
    private fun clear() {
        _state.value.biometricScanView?.clear()
        _state.update { State() }
    }

    /**
     * Sets the flag that the polling loop in startCameraWhenAttached waits for.
     */
    private fun onCameraAttached() = launch {
        _state.update { it.copy(isCameraAttached = true) }
    }

    /**
     * Defaults describe a fresh screen: content shown, no capture state, no view, left hand, and
     * the camera not attached.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val fingerCaptureState: BiometricCaptureState = BiometricCaptureState.None,
        val biometricScanView: BiometricScanView? = null,
        val fingerPositionCode: Int = NistPosCode.POS_CODE_PL_L_4F.pos,
        val isCameraAttached: Boolean = false
    ) {
        /**
         * Only the left four-finger code counts as left; every other code is treated as the right
         * hand.
         */
        fun isLeftHand() = fingerPositionCode == NistPosCode.POS_CODE_PL_L_4F.pos
    }

    sealed class Action {
        data class Setup(val context: Context, val viewLifecycleOwner: LifecycleOwner) : Action()
        data object OnCameraAttached : Action()
        data object Clear : Action()
        data class SwapHands(val context: Context, val viewLifecycleOwner: LifecycleOwner) : Action()
    }

    data class OnFingerprintsCapturedEvent(val fingerCaptureResult: FingerCaptureResult) : OneTimeEvent()

    private companion object {
        /**
         * Compared against detectionStatusCode in onNewStatus.
         */
        private const val FINGER_DETECTOR_STATUS_STABLE = 8
    }

}
