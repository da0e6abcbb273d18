/*
 * Runs the face capture step of a workflow verification and exposes its progress as a single state
 * stream. Setup takes the current custom-flow step and, only when it is a face verification step,
 * initializes the face SDK on the injected dispatcher. On success it builds a BiometricScanView
 * whose detector reports to the shared detectorCallback and stores that view in state. Detector
 * statuses update the capture message, and a detection turns the bitmap into bytes and emits
 * OnFaceCapturedEvent. Clear releases the stored view before resetting state to defaults.
 */
package com.evtavio.interactions.presentation.workflow.verification.face

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.bitmapToBytes
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.interactions.presentation.facecapture.FaceCapturedResult
import com.evtavio.interactions.presentation.workflow.verification.WorkflowVerificationUIModel
import com.evtavio.ks3biometric_common.biometric.DetectedEvent
import com.evtavio.ks3biometric_common.biometric.DetectorStatus
import com.evtavio.ks3biometric_common.biometric.face.FaceCaptureConfig
import com.evtavio.ks3biometric_common.biometric.face.FaceDetectedEvent
import com.evtavio.ks3biometric_common.biometric.face.FaceDetectorStatus
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.KS3Biometric
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep
import com.evtavio.ks3edgewallet.models.ScanViewConfig
import com.evtavio.ks3edgewallet.view.BiometricScanView
import com.evtavio.ui.components.overlay.CustomFaceOverlayView
import com.evtavio.ui.models.BiometricCaptureState
import com.evtavio.ui.utils.getStatusMessageResId
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class WorkflowFaceVerificationViewModel @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel() {

    private val _state = MutableStateFlow(State())
    /**
     * Whatever screenState sits in _state is always replaced by the base view model's screen
     * state. Eager sharing starts collecting as soon as the view model exists, so the value is
     * current before any observer subscribes.
     */
    val state = combine(getScreenState(), _state) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = State())

    private val detectorCallback =
        object : DetectorCallback {
            override fun onNewStatus(detectorStatus: DetectorStatus) {
                // Only face statuses are expected here; the unchecked cast throws on any other
                // DetectorStatus type.
                val faceStatus = detectorStatus as FaceDetectorStatus
                _state.update {
                    it.copy(
                        faceCaptureState = BiometricCaptureState.Capturing(faceStatus.getStatusMessageResId())
                    )
                }
            }

            // The state becomes Captured before the image is checked, so a detection without a
            // bitmap leaves it Captured while onFaceCaptured does nothing.
            override fun onDetected(event: DetectedEvent) {
                _state.update {
                    it.copy(faceCaptureState = BiometricCaptureState.Captured)
                }
                val faceDetected = event as FaceDetectedEvent
                onFaceCaptured(faceDetected.faceImageBitmap?.bitmapToBytes())
            }

            override fun onFail(error: KS3Exception) {
                // The callback is not a coroutine, so the error display is started through launch.
                launch { showError(error.description) }
            }
        }

    fun perform(action: Action) {
        when (action) {
            is Action.Setup -> setupFaceVerification(
                context = action.context,
                viewLifecycleOwner = action.viewLifecycleOwner
            )

            is Action.SetFaceVerificationModel -> setFaceVerificationModel(action.workflowFaceVerificationUIModel)
            Action.Clear -> clear()
        }
    }

    private fun setupFaceVerification(
        context: Context,
        viewLifecycleOwner: LifecycleOwner
    ) = launchLoading {
        // The safe cast yields null for any other step type, and the whole block then ends without
        // setting anything up.
        val faceStep = EdgeWalletWrapper.CustomFlow.currentStep as? CustomFlowStep.VerifyFaceScreen
        faceStep?.let {
            // SDK initialization runs on ioDispatcher rather than on the view model's default
            // context.
            withContext(ioDispatcher) {
                it.setupFaceSDK(
                    context = context,
                    faceCaptureConfig = FaceCaptureConfig(),
                    resultCallback = object : ResultCallback {
                        override fun onSuccess() {
                            // The scan view is built only after the SDK reports success, using the
                            // same step instance that was just set up.
                            prepareBiometricScanView(
                                context = context,
                                viewLifecycleOwner = viewLifecycleOwner,
                                step = it
                            )
                        }

                        override fun onFailure(error: KS3Exception) {
                            launch {
                                // SDK setup failures are sent as a one-time error event, whereas
                                // detector failures go through showError instead.
                                sendEvent(OneTimeEvent.ErrorMessage(error.description))
                            }
                        }
                    }
                )
            }
        }
    }

    fun prepareBiometricScanView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        step: CustomFlowStep.VerifyFaceScreen
    ) = launch {
        // The view's detector reports to the shared detectorCallback, which routes statuses and
        // detections into _state.
        val view = generateFaceBiometricScanView(context, viewLifecycleOwner, detectorCallback)
        _state.update {
            it.copy(biometricScanView = view)
        }
        // Content is shown only after the view is in state, so the screen never shows content
        // without a scan view.
        showContent()
    }

    private fun generateFaceBiometricScanView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        callback: DetectorCallback
    ): BiometricScanView {
        // Each call creates a fresh detector, so repeating the setup produces a new detector and
        // view rather than reusing the old ones.
        val faceDetector = KS3Biometric.Face.createFaceDetector()
        faceDetector.addCallback(callback)
        val view = BiometricScanView.Builder
            .prepareView(
                context = context,
                lifecycleOwner = viewLifecycleOwner,
                scanViewConfig = ScanViewConfig.faceDefaultScanConfig,
                detector = faceDetector,
                overlayView = CustomFaceOverlayView(context)
            )
        return view
    }

    /**
     * Null bytes, for example from a missing bitmap, emit nothing. Otherwise loading is signalled
     * before the capture result is sent.
     */
    private fun onFaceCaptured(faceImageBytes: ByteArray?) = launch {
        faceImageBytes?.let {
            loading()
            sendEvent(OnFaceCapturedEvent(FaceCapturedResult(faceImageBytes = it)))
        }
    }

    private fun setFaceVerificationModel(workflowFaceVerificationUIModel: WorkflowVerificationUIModel) {
        _state.update { it.copy(workflowFaceVerificationUIModel = workflowFaceVerificationUIModel) }
    }

    private fun clear() {
        // The view is cleared first because the reset on the next line drops the only reference to
        // it.
        _state.value.biometricScanView?.clear()
        _state.value = State()
    }

    sealed class Action {
        data class Setup(
            val context: Context,
            val viewLifecycleOwner: LifecycleOwner
        ) : Action()

        data class SetFaceVerificationModel(val workflowFaceVerificationUIModel: WorkflowVerificationUIModel) :
            Action()

        data object Clear : Action()
    }

    /**
     * Carries the captured face bytes to the observer as a one-time event.
     */
    data class OnFaceCapturedEvent(val faceCapturedResult: FaceCapturedResult) : OneTimeEvent()

    /**
     * Holds screen mode, capture progress, the active scan view and the verification UI model. The
     * defaults are also the state that clear() restores.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val faceCaptureState: BiometricCaptureState = BiometricCaptureState.None,
        val biometricScanView: BiometricScanView? = null,
        val workflowFaceVerificationUIModel: WorkflowVerificationUIModel? = null
    )
}
