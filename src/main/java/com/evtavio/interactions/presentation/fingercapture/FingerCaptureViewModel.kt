/*
 * Runs a fingerprint capture screen: it sets up the capture, shows the camera view, checks each
 * detection's quality and steps through finger positions until all have been captured. perform is
 * the only public entry point. Setup stores the UI model and then either shows instructions or
 * calls setupBiometricView, which builds a detector callback and asks the repository on the IO
 * dispatcher to set up capture. On success the scan view is built and stored, and the camera
 * starts once OnCameraAttached has set isCameraAttached. Detections go through checkFingersQuality
 * and proceedWithCapturedData, which restarts the view at the next position or marks the capture
 * Captured. All of this is shared through _state.
 */
package com.evtavio.interactions.presentation.fingercapture

import com.evtavio.common.di.MainDispatcher
import com.evtavio.common.di.IoDispatcher
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.repositories.BiometricCaptureRepository
import com.evtavio.interactions.domain.GetNextFingerPositionUseCase
import com.evtavio.ks3biometric_common.biometric.DetectedEvent
import com.evtavio.ks3biometric_common.biometric.DetectorStatus
import com.evtavio.ks3biometric_common.biometric.finger.CaptureSpeed
import com.evtavio.ks3biometric_common.biometric.finger.FingerCaptureConfig
import com.evtavio.ks3biometric_common.biometric.finger.FingerDetectorStatus
import com.evtavio.ks3biometric_common.biometric.finger.FingerScanErrorModel
import com.evtavio.ks3biometric_common.biometric.finger.FingerType
import com.evtavio.ks3biometric_common.biometric.finger.FingersDetectedEvent
import com.evtavio.ks3biometric_common.biometric.finger.NistPosCode
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.biometric.finger.Finger
import com.evtavio.ks3common.biometric.finger.FingerprintData
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.view.BiometricScanView
import com.evtavio.ui.models.BiometricCaptureState
import com.evtavio.ui.utils.getStatusMessage
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

const val DELAY_WAIT_FOR_CAMERA_ATTACH = 100L

/**
 * ioDispatcher is used only for the repository setup call. mainDispatcher runs the camera start
 * and position changes.
 */
class FingerCaptureViewModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    internal val biometricRepository: BiometricCaptureRepository,
    private val getNextFingerPositionUseCase: GetNextFingerPositionUseCase,
) : BaseViewModel() {

    /**
     * This is internal so that the extension functions in the sibling files can read and update
     * it.
     */
    internal val _state = MutableStateFlow(State())
    /**
     * The published screenState always comes from the base class flow and overwrites the one held
     * in _state. Eagerly starts collecting at once, so state holds a default State before the
     * first combine.
     */
    val state: StateFlow<State> = combine(screenState, _state) { screenState, currentState ->
        currentState.copy(screenState = screenState)
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * This counts every detection, including rejected ones and those without data. Only clear
     * resets it.
     */
    private var attemptsMade: Int = 0
    /**
     * Stays null until attachDetectorCallback runs. prepareBiometricScanView returns without
     * building a view while it is null.
     */
    internal var detectorCallback: DetectorCallback? = null

    /**
     * Each call replaces the previous callback. The context and owner it captures are reused for
     * every later position restart started from onDetected.
     */
    private fun attachDetectorCallback(context: Context, viewLifecycleOwner: LifecycleOwner) {
        detectorCallback = object : DetectorCallback {
            override fun onNewStatus(detectorStatus: DetectorStatus) {
                // The cast assumes every status is a FingerDetectorStatus; any other type throws
                // ClassCastException.
                val da = detectorStatus as FingerDetectorStatus

                //Get user friendly status message
                val txt = da.getStatusMessage(applicationContext)
                Logger.d("Received new status: $txt")
                // Every status overwrites the capture state with Capturing, even after an Error or
                // Captured.
                _state.update { s ->
                    s.copy(fingerCaptureState = BiometricCaptureState.Capturing(messageString = txt))
                }

                // Status code 8 (please wait): a capture is under way, so loading shows until onDetected.
                if (da.detectionStatusCode == 8) {
                    launch { showLoading() }
                }
            }

            override fun onDetected(event: DetectedEvent) {
                // This cast statement smart-casts event for the rest of the method and throws for
                // any other event type.
                event as FingersDetectedEvent

                //Update general values
                handleNewAttempt(event)
                processFingerprintData(context, viewLifecycleOwner, event.fingerprintData)
            }

            override fun onFail(error: KS3Exception) {
                launch { showError() }
            }
        }
    }

    // Fingerprint data from every detection attempt
    private val detectedEventsList: MutableList<FingerprintData> = mutableListOf()

    //region Bis callback model and handling
    private fun handleNewAttempt(detectedEvent: FingersDetectedEvent) {
        // Null data is not stored, but the attempt is still counted.
        detectedEvent.fingerprintData?.let {
            detectedEventsList.add(it)
        }
        attemptsMade++
    }

    private fun processFingerprintData(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        fingerprintData: FingerprintData?,
    ) {
        // When the check fails, checkFingersQuality has already started the error display, so
        // nothing more happens here.
        if (checkFingersQuality(fingerprintData)) {
            proceedWithCapturedData(context, viewLifecycleOwner, fingerprintData)
        }
    }

    private fun checkFingersQuality(fingerprintData: FingerprintData?): Boolean {
        // Null data or null fingers skips every check, so the method returns true and the capture
        // proceeds without adding any fingers.
        val fingers = fingerprintData?.fingers
        val errorList = mutableListOf<Finger>()

        fingers?.forEach { finger ->
            FingerType.getFingerType(finger.pos)
            Logger.d("finger pos: ${finger.pos}, quality threshold: 30")
            // For example, position 4 with quality 27 passes against 25, while position 2 with
            // quality 27 fails against 30.
            val threshold = when (finger.pos) {
                4, 9 -> {
                    // Lower quality threshold for these positions
                    30 - 5
                }
                5, 10 -> {
                    // Lowest quality threshold for these positions
                    10
                }
                else -> 30
            }

            // The comparison is strict, so a quality equal to the threshold passes: position 5
            // with quality 10 is accepted.
            if (finger.quality < threshold) {
                errorList.add(finger)
            }
        }

        // Every failing finger is collected before reporting, so the error lists all of them, not
        // only the first.
        if (errorList.isNotEmpty()) {
            showError(errorList)
            return false
        }

        return true
    }

    private fun proceedWithCapturedData(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        newFingerprintData: FingerprintData?,
    ) {
        // First, check if there are any remaining fingers to scan
        val nextPosition = getNextFingerPositionUseCase(
            positionsList = _state.value.uiModel?.fingerPositionsList,
            currentPosition = _state.value.fingerPositionCode,
        )

        // A null result from the use case is treated as no position left to capture.
        if (nextPosition != null) {
            // If there are still fingers to be captured, store the data and continue
            val updatedFingerprintData = addToList(_state.value.fingerprintData, newFingerprintData)
            _state.update { s -> s.copy(fingerprintData = updatedFingerprintData) }
            // Restarts the view at the next position with the context and owner captured when the
            // callback was attached.
            updatePositionCode(
                positionCode = nextPosition,
                context = context,
                viewLifecycleOwner = viewLifecycleOwner,
            )
        } else {
            // If no more fingers left to be captured, capture the last batch and finish
            val updatedFingerprintData = addToList(_state.value.fingerprintData, newFingerprintData)
            // One update sets Captured and the final data together, so collectors never see
            // Captured without the last batch.
            _state.update { s ->
                s.copy(
                    fingerCaptureState = BiometricCaptureState.Captured,
                    fingerprintData = updatedFingerprintData,
                )
            }
            launch { showContent() }
        }
    }

    /**
     * Appends the new fingers and keeps the other fields of currentData. For example, 4 stored
     * plus 4 new gives 8. With no current data it starts from the new fingers, and null new data
     * adds nothing.
     */
    private fun addToList(
        currentData: FingerprintData?,
        newData: FingerprintData?,
    ) = currentData?.copy(fingers = currentData.fingers + newData?.fingers.orEmpty())
        ?: FingerprintData(fingers = newData?.fingers.orEmpty())


    //region Error model handling
    private fun showError(
        badFingers: List<Finger>? = null,
    ) = launch {
        // Content is shown first so that the error replaces any loading screen.
        showContent()
        Logger.e("Bad fingers detected: ${badFingers?.joinToString { "pos: ${it.pos} quality: ${it.quality}" }}")
        _state.update { s ->
            s.copy(fingerCaptureState = BiometricCaptureState.Error)
        }
        // If the failure happens before a view was stored, only the state changes.
        _state.value.biometricScanView?.showError(FingerScanErrorModel(badFingers.orEmpty()))
    }
    //endregion
    //endregion

    fun perform(action: Action) {
        // Only Restart is wrapped in launchLoading here; Setup, SwapHands and OnCameraAttached
        // launch their own work, and Clear runs synchronously.
        when (action) {
            is Action.Setup -> setupWithUIModel(action.uiModel, action.context, action.viewLifecycleOwner)
            is Action.Restart -> launchLoading { restart(action.context, action.viewLifecycleOwner) }
            is Action.SwapHands -> swapHands(action.context, action.viewLifecycleOwner)
            is Action.Clear -> clear()
            is Action.OnCameraAttached -> onCameraAttached()
        }
    }

    //region Regular Setup
    private fun setUIModel(uiModel: FingerCaptureUIModel) {
        _state.update { it.copy(uiModel = uiModel) }
        // A null or empty list keeps the previous position code, which defaults to the left
        // four-finger code, and keeps the swap options shown.
        uiModel.fingerPositionsList?.let {
            if (it.isNotEmpty()) {
                _state.update { s -> s.copy(showSwapHandsOptions = false, fingerPositionCode = it.first()) }
            }
        }
    }

    private fun setupWithUIModel(
        uiModel: FingerCaptureUIModel,
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        attachDetectorCallback: Boolean = true,
    ) = launchLoading {
        setUIModel(uiModel)

        // The instructions path builds no view; setup must be called afterwards to start capture.
        if (uiModel.shouldShowInstructions) {
            showInstructions()
        } else {
            setupBiometricView(
                context = context,
                viewLifecycleOwner = viewLifecycleOwner,
                attachCallback = attachDetectorCallback,
            )
        }
    }

    /**
     * Reads the UI model from state, so it relies on an earlier Setup. With no model stored, it
     * goes straight to the biometric view.
     */
    internal fun setup(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        attachDetectorCallback: Boolean,
    ) = launchLoading {
        if (_state.value.uiModel?.shouldShowInstructions == true
        ) {
            showInstructions()
        } else {
            setupBiometricView(context, viewLifecycleOwner, attachDetectorCallback)
        }
    }
    //endregion

    private suspend fun restart(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        attachCallback: Boolean = true,
    ) {
        // The old view is cleared before the new one is built.
        _state.value.biometricScanView?.clear()
        setupBiometricView(
            context = context,
            viewLifecycleOwner = viewLifecycleOwner,
            attachCallback = attachCallback,
        )
    }

    private suspend fun setupBiometricView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        attachCallback: Boolean = true,
    ) {
        // Resets the capture state to None so no Error or Captured remains from the previous
        // round.
        _state.update { it.copy(fingerCaptureState = BiometricCaptureState.None) }

        // With false, the existing detectorCallback is kept. If none was ever attached, no view
        // gets built.
        if (attachCallback) {
            attachDetectorCallback(context, viewLifecycleOwner)
        }

        withContext(ioDispatcher) {
            // The position code is read when this call is made, so callers must update it first.
            biometricRepository.setupFingerCapture(
                fingerCaptureConfig = FingerCaptureConfig(
                    captureSpeed = CaptureSpeed.CAPTURE_SPEED_LOW,
                    positionCode = _state.value.fingerPositionCode,
                ),
                resultCallback = object : ResultCallback {
                    override fun onSuccess() {
                        // The view has to be stored before the camera starts, because
                        // startCameraWhenAttached reads it from state: prepareBiometricScanView
                        // builds and stores it, then starts the camera.
                        launch { prepareBiometricScanView(context, viewLifecycleOwner) }
                    }

                    override fun onFailure(error: KS3Exception) {
                        launch { showError() }
                    }
                },
            )
        }
    }

    /**
     * Called by FingerCaptureBiometricCallback on success. It starts the camera on the main
     * dispatcher.
     */
    internal fun prepareView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
    ) = launch {
        withContext(mainDispatcher) {
            startCameraWhenAttached()
        }
    }

    /**
     * Polls every 100 ms for as long as the flag stays false. prepareBiometricScanView resets the
     * flag when it stores a new view, so an OnCameraAttached that arrives before that reset is
     * lost and the loop keeps waiting.
     */
    internal suspend fun startCameraWhenAttached() {
        while (_state.value.isCameraAttached.not()) {
            // Wait for camera to be attached
            delay(100)
        }

        // Short extra delay before starting the camera
        delay(100)

        // With no stored view, nothing starts.
        _state.value.biometricScanView?.startCamera()
    }

    private fun swapHands(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
    ) = launch {
        // Any code other than left four-finger, including single-finger positions, switches to the
        // left four-finger code; only the left code switches to right.
        val positionCode = if (_state.value.isLeftHand()) {
            NistPosCode.POS_CODE_PL_R_4F.pos
        } else {
            NistPosCode.POS_CODE_PL_L_4F.pos
        }
        updatePositionCode(
            positionCode = positionCode,
            context = context,
            viewLifecycleOwner = viewLifecycleOwner,
        )
    }

    /**
     * The code is set before restart because setupBiometricView reads fingerPositionCode from
     * state.
     */
    private fun updatePositionCode(
        positionCode: Int,
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
    ) = launch {
        withContext(mainDispatcher) {
            _state.update { s -> s.copy(fingerPositionCode = positionCode) }
            restart(context, viewLifecycleOwner)
        }
    }

    /**
     * Clearing drops the UI model, view and camera flag, but keeps detectorCallback.
     */
    private fun clear() {
        _state.value.biometricScanView?.clear()
        _state.update { State() }
        detectedEventsList.clear()
        attemptsMade = 0
    }

    private fun showInstructions() = launch {
        _state.update { state ->
            state.copy(showInstructions = true)
        }
        showContent()
    }

    private fun onCameraAttached() = launch {
        _state.update { state ->
            state.copy(isCameraAttached = true)
        }
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val uiModel: FingerCaptureUIModel? = null,
        val fingerCaptureState: BiometricCaptureState = BiometricCaptureState.None,
        val biometricScanView: BiometricScanView? = null,
        val fingerprintData: FingerprintData? = null,
        val showSwapHandsOptions: Boolean = true,
        val fingerPositionCode: Int = NistPosCode.POS_CODE_PL_L_4F.pos,
        val showInstructions: Boolean = false,
        val isCameraAttached: Boolean = false,
    ) {
        /**
         * True only for the left four-finger code. Any other position, left-hand or not, counts as
         * not left.
         */
        fun isLeftHand(): Boolean {
            return fingerPositionCode == NistPosCode.POS_CODE_PL_L_4F.pos
        }
    }

    sealed class Action {
        data class Setup(
            val uiModel: FingerCaptureUIModel,
            val context: Context,
            val viewLifecycleOwner: LifecycleOwner,
        ) : Action()

        data class Restart(
            val context: Context,
            val viewLifecycleOwner: LifecycleOwner,
        ) : Action()

        data class SwapHands(
            val context: Context,
            val viewLifecycleOwner: LifecycleOwner,
        ) : Action()

        data object Clear : Action()

        data object OnCameraAttached : Action()
    }
}
