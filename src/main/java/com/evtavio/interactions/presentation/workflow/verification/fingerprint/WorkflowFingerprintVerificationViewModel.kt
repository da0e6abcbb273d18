/*
 * Drives fingerprint capture inside a custom workflow step. UI actions arrive through perform, and
 * setup configures the step's finger SDK and builds a scan view wired to detectorCallback.
 * Detector statuses and detections flow back into a private MutableStateFlow, which state
 * republishes. Detections are counted: the first two must pass a per-finger quality check, and
 * later ones submit the best capture collected so far. A successful capture leaves as an
 * OnFingerprintsCapturedEvent, after which the event collector sends Clear. The camera starts only
 * after OnCameraAttached has set isCameraAttached.
 */
package com.evtavio.interactions.presentation.workflow.verification.fingerprint

import com.evtavio.common.di.MainDispatcher
import com.evtavio.common.di.IoDispatcher
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureResult
import com.evtavio.interactions.presentation.workflow.verification.WorkflowVerificationUIModel
import com.evtavio.ks3biometric_common.biometric.DetectedEvent
import com.evtavio.ks3biometric_common.biometric.DetectorStatus
import com.evtavio.ks3biometric_common.biometric.finger.FingerCaptureConfig
import com.evtavio.ks3biometric_common.biometric.finger.FingerDetectorStatus
import com.evtavio.ks3biometric_common.biometric.finger.FingerScanErrorModel
import com.evtavio.ks3biometric_common.biometric.finger.FingerType
import com.evtavio.ks3biometric_common.biometric.finger.FingersDetectedEvent
import com.evtavio.ks3biometric_common.biometric.finger.NistPosCode
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.biometric.finger.Finger
import com.evtavio.ks3common.biometric.finger.FingerprintData
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep
import com.evtavio.ks3edgewallet.view.BiometricScanView
import com.evtavio.ks3edgewallet.view.FingerOverlayView
import com.evtavio.ui.models.BiometricCaptureState
import com.evtavio.ui.utils.getStatusMessage
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

private const val MAX_ATTEMPTS = 3

class WorkflowFingerprintVerificationViewModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
) : BaseViewModel() {

    /**
     * Counts every detection, including ones that carried no fingerprint data; only clear resets
     * it.
     */
    private var attemptsMade: Int = 0
    /**
     * The defaults describe a fresh left-hand capture with no scan view and the camera not
     * attached, which is also exactly what clear restores.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val uiModel: WorkflowVerificationUIModel? = null,
        val fingerCaptureState: BiometricCaptureState = BiometricCaptureState.None,
        val biometricScanView: BiometricScanView? = null,
        val fingerprintData: FingerprintData? = null,
        val fingerPositionCode: Int = NistPosCode.POS_CODE_PL_L_4F.pos,
        val isCameraAttached: Boolean = false
    ) {
        val isLeftHand: Boolean
            get() = fingerPositionCode == NistPosCode.POS_CODE_PL_L_4F.pos
    }

    sealed class Action {
        data class SetUIModel(
            val uiModel: WorkflowVerificationUIModel
        ) : Action()

        data class Setup(
            val context: Context,
            val viewLifecycleOwner: LifecycleOwner
        ) : Action()

        /**
         * Needs the same Context and LifecycleOwner as Setup, because swapping reruns setup to
         * build a new SDK configuration and view.
         */
        data class SwapHands(
            val context: Context,
            val viewLifecycleOwner: LifecycleOwner
        ) : Action()

        data object Clear : Action()
        data object OnCameraAttached : Action()
    }

    data class OnFingerprintsCapturedEvent(
        val fingerCaptureResult: FingerCaptureResult
    ) : OneTimeEvent()

    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    /**
     * The screenState field held in _state is always overwritten here by the screenState flow's
     * value. Because the flow starts eagerly, it exposes a default State until both sources have
     * emitted.
     */
    val state: StateFlow<State> = screenState.combine(_state) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(
        viewModelScope, SharingStarted.Eagerly, State()
    )

    /**
     * Holds every non-null FingerprintData detected since the last clear; getBestFingerprintData
     * picks from it once three attempts are made.
     */
    private val detectedEventsList = mutableListOf<FingerprintData>()

    private val detectorCallback: DetectorCallback = object : DetectorCallback {
        override fun onNewStatus(detectorStatus: DetectorStatus) {
            // The cast throws ClassCastException if the detector ever reports a status that is not
            // a FingerDetectorStatus.
            detectorStatus as FingerDetectorStatus
            val statusMessage = detectorStatus.getStatusMessage(applicationContext)

            Logger.d("Received new status: $statusMessage")
            _state.update {
                it.copy(fingerCaptureState = BiometricCaptureState.Capturing(messageString = statusMessage))
            }
            // Status code 8 switches the screen to loading
            if (detectorStatus.detectionStatusCode == 8) {
                launch {
                    loading()
                }
            }
        }

        override fun onDetected(detectedEvent: DetectedEvent) {
            detectedEvent as FingersDetectedEvent
            // Recording the attempt first matters: on the third detection the counter already
            // reads 3, and that detection's own data is already in the list when the best capture
            // is chosen.
            handleNewAttempt(detectedEvent)

            // From the third detection on, the best capture so far is submitted without the
            // quality check. If no attempt carried data, this is null and submitFingerprints
            // shows an error.
            if (attemptsMade >= 3) {
                submitFingerprints(getBestFingerprintData())
            } else {
                processFingerprintData(detectedEvent.fingerprintData)
            }
        }

        override fun onFail(exception: KS3Exception) {
            launch {
                showError(exception.description)
            }
        }
    }

    /**
     * For example, three detections where the second carried null data leave attemptsMade at 3 but
     * only two entries in the list.
     */
    private fun handleNewAttempt(detectedEvent: FingersDetectedEvent) {
        detectedEvent.fingerprintData?.let(detectedEventsList::add)
        attemptsMade += 1
    }

    /**
     * Ranks each stored capture by its highest-quality finger and scores a capture with no fingers
     * as 0. With finger qualities 40 and 20 against 35 and 35, the first wins at 40. On a tie
     * maxByOrNull keeps the earlier capture, and an empty list gives null.
     */
    private fun getBestFingerprintData(): FingerprintData? {
        return detectedEventsList.maxByOrNull { fingerprintData ->
            fingerprintData.fingers.maxOfOrNull { it.quality } ?: 0
        }
    }

    private fun processFingerprintData(fingerprintData: FingerprintData?) {
        if (checkFingersQuality(fingerprintData)) {
            submitFingerprints(fingerprintData)
        }
    }

    /**
     * Returns true when no finger is below its threshold, which includes null data, because the
     * filter then yields an empty list; that null then reaches submitFingerprints, which shows the
     * error. If any finger fails, it shows the error with the failing fingers and returns false,
     * so nothing is submitted.
     */
    private fun checkFingersQuality(fingerprintData: FingerprintData?): Boolean {
        val badFingers = fingerprintData?.fingers?.filter { finger ->
            FingerType.getFingerType(finger.pos)
            val threshold = 30

            Logger.d("finger pos: ${finger.pos}, quality threshold: $threshold")

            // Ring fingers (4, 9) and little fingers (5, 10) get lower thresholds
            var outThreshold = if (finger.pos != 4 && finger.pos != 9) threshold else 25
            // For example, a finger at pos 9 with quality 27 passes against 25, at pos 2 the same
            // 27 fails against 30, and at pos 10 quality 12 passes against 10.
            if (finger.pos == 5 || finger.pos == 10) {
                outThreshold = 10
            }

            finger.quality < outThreshold
        } ?: emptyList()

        if (badFingers.isNotEmpty()) {
            showError(badFingers)
            return false
        }
        return true
    }

    /**
     * Null data ends the coroutine with an error instead of an event, so the listener only ever
     * receives non-null fingerprints.
     */
    private fun submitFingerprints(fingerprintData: FingerprintData?) = launch {
        val fingerprints = fingerprintData ?: run {
            Logger.e("Fingerprint data is null")
            showError()
            return@launch
        }

        sendEvent(
            OnFingerprintsCapturedEvent(
                FingerCaptureResult(fingerprints)
            )
        )
    }

    /**
     * Switches the screen back to content and marks the capture state as Error. It then passes the
     * failing fingers to the scan view, or an empty list when none were given, as for null data.
     */
    private fun showError(badFingers: List<Finger>? = null) = launch {
        showContent()

        Logger.e("Bad fingers detected: ${badFingers?.joinToString { "pos: ${it.pos} quality: ${it.quality}" }}")

        _state.update {
            it.copy(fingerCaptureState = BiometricCaptureState.Error)
        }

        _state.value.biometricScanView?.showError(FingerScanErrorModel(badFingers ?: emptyList()))
    }

    fun perform(action: Action) {
        when (action) {
            is Action.Clear -> clear()
            is Action.SetUIModel -> setUIModel(action.uiModel)
            is Action.Setup -> setup(action.context, action.viewLifecycleOwner)
            is Action.SwapHands -> swapHands(action.context, action.viewLifecycleOwner)
            is Action.OnCameraAttached -> onCameraAttached()
        }
    }

    private fun setUIModel(uiModel: WorkflowVerificationUIModel) {
        _state.update {
            it.copy(uiModel = uiModel)
        }
    }

    /**
     * Does nothing unless the workflow's current step is a VerifyFingerprintsScreen. The SDK is
     * configured for the current fingerPositionCode on the IO dispatcher, and prepareView is the
     * lambda passed to setupFingerSDK.
     */
    private fun setup(context: Context, viewLifecycleOwner: LifecycleOwner) = launchLoading {
        (EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.VerifyFingerprintsScreen)?.let { step ->
            _state.update {
                it.copy(fingerCaptureState = BiometricCaptureState.None)
            }
            withContext(ioDispatcher) {
                val fingerCaptureConfig = FingerCaptureConfig(
                    positionCode = _state.value.fingerPositionCode
                )
                step.setupFingerSDK(context, fingerCaptureConfig) {
                    prepareView(context, viewLifecycleOwner, step)
                }
            }
        }
    }

    private fun prepareView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        step: CustomFlowStep.VerifyFingerprintsScreen
    ) = launchLoading {
        // The view is built and stored on the main dispatcher. Wiring it to detectorCallback
        // routes every status, detection and failure from the scan view into this ViewModel.
        withContext(mainDispatcher) {
            val fingerView = step.buildMakeFingerprintsView(
                context,
                viewLifecycleOwner,
                detectorCallback,
                FingerOverlayView(context),
            )
            _state.update {
                it.copy(biometricScanView = fingerView)
            }
            showContent()
            // The scan view is already in state and content is shown before this wait begins, so
            // the UI can host the view and report OnCameraAttached.
            startCameraWhenAttached()
        }
    }

    /**
     * Polls every 100 ms until OnCameraAttached has set the flag, then waits another 100 ms before
     * starting the camera. If the flag is never set, the loop keeps polling until the coroutine is
     * cancelled. Only clear resets the flag, so after a hand swap the camera starts after the
     * single extra delay.
     */
    private suspend fun startCameraWhenAttached() {
        while (!_state.value.isCameraAttached) {
            delay(100)
        }
        delay(100L)
        _state.value.biometricScanView?.startCamera()
    }

    /**
     * Stops the running camera first, then toggles fingerPositionCode between the POS_CODE_PL_R_4F
     * and POS_CODE_PL_L_4F codes and reruns setup with the new code. The attempt counter and
     * stored captures are kept across the swap.
     */
    private fun swapHands(context: Context, viewLifecycleOwner: LifecycleOwner) = launch {
        _state.value.biometricScanView?.stopCamera()
        _state.update {
            it.copy(
                fingerPositionCode = if (_state.value.isLeftHand) NistPosCode.POS_CODE_PL_R_4F.pos
                else NistPosCode.POS_CODE_PL_L_4F.pos
            )
        }
        setup(context, viewLifecycleOwner)
    }

    /**
     * The scan view is cleared before the state reset, because the reset drops the only reference
     * to it. Zeroing the list and counter gives the next capture two quality-checked attempts
     * again before the best-capture fallback.
     */
    private fun clear() {
        _state.value.biometricScanView?.clear()
        _state.update { State() }
        detectedEventsList.clear()
        attemptsMade = 0
    }

    /**
     * Only sets the flag; startCameraWhenAttached polls it and performs the actual camera start.
     */
    private fun onCameraAttached() = launch {
        _state.update {
            it.copy(isCameraAttached = true)
        }
    }
}
