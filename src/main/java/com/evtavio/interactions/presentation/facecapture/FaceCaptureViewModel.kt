/*
 * Drives the face capture screen: it holds UI state, sets up the capture device through the
 * repository, and turns detector callbacks into state changes. Callers send Setup, Restart or
 * Clear through perform. Setup stores the UI model and either shows instructions or starts
 * capture. Capture then runs in order: device setup succeeds, the scan view is prepared with the
 * detector callback, and detector statuses and detections update the private state. The public
 * state merges that private state with the base screen state.
 */
package com.evtavio.interactions.presentation.facecapture

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.bitmapToBytes
import com.evtavio.holderservice.repositories.BiometricCaptureRepository
import com.evtavio.ks3biometric_common.biometric.DetectedEvent
import com.evtavio.ks3biometric_common.biometric.DetectorStatus
import com.evtavio.ks3biometric_common.biometric.face.FaceCaptureConfig
import com.evtavio.ks3biometric_common.biometric.face.FaceDetectedEvent
import com.evtavio.ks3biometric_common.biometric.face.FaceDetectorStatus
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.view.BiometricScanView
import com.evtavio.ui.models.BiometricCaptureState
import com.evtavio.ui.utils.getStatusMessageResId
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class FaceCaptureViewModel @Inject constructor(
    private val biometricCaptureRepository: BiometricCaptureRepository,
) : BaseViewModel() {

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val faceCaptureState: BiometricCaptureState = BiometricCaptureState.None,
        val uiModel: FaceCaptureUIModel? = null,
        val biometricScanView: BiometricScanView? = null,
        val capturedFaceImageBytes: ByteArray? = null,
        val showInstructions: Boolean = false,
    )

    /**
     * Holds every field except screenState, which comes from the base class when the two flows are
     * combined.
     */
    private val _state = MutableStateFlow(State())
    /**
     * The base screenState always replaces the copy held in _state, so setting screenState through
     * _state has no effect. Sharing starts eagerly with a default State, so value is readable
     * before anyone collects.
     */
    val state = screenState
        .combine(_state) { screenState, state ->
            state.copy(screenState = screenState)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * This callback listens for changes in the face detection status and events
     * related to the captured faces.
     * It updates the state of the biometric capture UI accordingly.
     */
    private val detectorCallback = object : DetectorCallback {
        // Each status becomes a Capturing state that carries the message resource for that status.
        override fun onNewStatus(detectorStatus: DetectorStatus) {
            val status = detectorStatus as FaceDetectorStatus

            _state.update { it.copy(faceCaptureState = BiometricCaptureState.Capturing(status.getStatusMessageResId())) }
        }

        override fun onDetected(event: DetectedEvent) {
            // Capturing is marked finished before the image is checked, so the UI can show
            // Captured even when no image arrives.
            _state.update { it.copy(faceCaptureState = BiometricCaptureState.Captured) }

            // A missing bitmap yields null bytes, and onFaceCaptured reports that as an error.
            val faceImageBytes = (event as FaceDetectedEvent).faceImageBitmap?.let { bitmap ->
                bitmap.bitmapToBytes()
            }

            onFaceCaptured(faceImageBytes)
        }

        // A detector failure goes to the screen-level error path, not to the one-time error event
        // used for setup failures.
        override fun onFail(error: KS3Exception) {
            launch { showError(error.description) }
        }
    }

    fun perform(action: Action) {
        // Restart goes straight to device setup: it neither stores the new UI model nor checks for
        // instructions.
        when (action) {
            is Action.Setup -> setup(action.uiModel, action.context, action.viewLifecycleOwner)
            is Action.Restart -> setupBiometricView(
                context = action.context,
                uiModel = action.uiModel,
                viewLifecycleOwner = action.viewLifecycleOwner
            )

            is Action.Clear -> clear()
        }
    }

    private fun setup(
        uiModel: FaceCaptureUIModel,
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
    ) {
        // The model is stored before branching, so it is kept even when only the instructions are
        // shown.
        _state.update { it.copy(uiModel = uiModel) }

        if (uiModel.shouldShowInstructions) showInstructions()
        else setupBiometricView(context, uiModel, viewLifecycleOwner)
    }

    /**
     * Runs inside launchLoading. The scan view is prepared only after the repository reports
     * success.
     */
    private fun setupBiometricView(
        context: Context,
        uiModel: FaceCaptureUIModel,
        viewLifecycleOwner: LifecycleOwner,
    ) = launchLoading {
        val config = FaceCaptureConfig(
            isLivenessEnabled = uiModel.enableLiveness,
            enableCaptureAfter = 3,
            changeMessageFor = 3,
        )

        /**
         * Setup the face capture device
         */
        biometricCaptureRepository.setupFaceCapture(
            config, object : ResultCallback {
                override fun onSuccess() {
                    prepareBiometricScanView(context, viewLifecycleOwner)
                }

                override fun onFailure(error: KS3Exception) {
                    // A setup failure is sent as a one-time event, and the screen state is left as
                    // it is.
                    launch { sendEvent(OneTimeEvent.ErrorMessage(error.description)) }
                }
            })
    }

    private fun prepareBiometricScanView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
    ) = launch {
        /**
         * Prepare the face biometric scan view
         */
        val biometricScanView = biometricCaptureRepository.prepareFaceBiometricScanView(
            context, viewLifecycleOwner, detectorCallback
        )

        // A new view resets the capture state to None and hides the instructions, since capture is
        // now shown in their place.
        _state.update {
            it.copy(
                faceCaptureState = BiometricCaptureState.None,
                biometricScanView = biometricScanView,
                showInstructions = false
            )
        }

        // Shows the content once the view is stored.
        showContent()
    }

    private fun onFaceCaptured(faceImageBytes: ByteArray?) = launch {
        // Bytes are stored only when present; null falls through to the error message.
        faceImageBytes?.let { bytes ->
            _state.update { it.copy(capturedFaceImageBytes = bytes) }
        } ?: showError("Face image is null")
    }

    private fun showInstructions() = launch {
        _state.update { it.copy(showInstructions = true) }

        showContent()
    }

    /**
     * The view is cleared before the reset, because State() drops the only reference to it held
     * here.
     */
    private fun clear() {
        _state.value.biometricScanView?.clear()
        _state.update { State() }
    }

    /**
     * Setup and Restart carry the same data; they differ only in how perform handles them.
     */
    sealed class Action {
        data class Setup(
            val uiModel: FaceCaptureUIModel,
            val context: Context,
            val viewLifecycleOwner: LifecycleOwner,
        ) : Action()

        data class Restart(
            val uiModel: FaceCaptureUIModel,
            val context: Context,
            val viewLifecycleOwner: LifecycleOwner,
        ) : Action()

        data object Clear : Action()
    }
}
