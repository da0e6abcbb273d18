/*
 * Drives face capture for biometric login. The Setup action takes the current face-capture step
 * from the login flow, or from the delete-account flow if login has no current step. It
 * initialises the face SDK on the IO dispatcher and, once that succeeds, builds a scan view on the
 * main dispatcher whose detector reports to detectorCallback. Detector statuses update
 * faceCaptureState in _state, and a detection turns the face bitmap into bytes and sends a
 * one-time FaceCapturedEvent. Clear releases the scan view that Setup stored and resets the state
 * to its defaults.
 */
package com.evtavio.auth.presentation.login.withbiometrics.face

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.di.IoDispatcher
import com.evtavio.common.di.MainDispatcher
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.bitmapToBytes
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3biometric_common.biometric.DetectedEvent
import com.evtavio.ks3biometric_common.biometric.DetectorStatus
import com.evtavio.ks3biometric_common.biometric.face.FaceDetectedEvent
import com.evtavio.ks3biometric_common.biometric.face.FaceDetectorStatus
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.KS3Biometric
import com.evtavio.ks3edgewallet.core.flow.verification.FaceVerificationStep
import com.evtavio.ks3edgewallet.models.ScanViewConfig
import com.evtavio.ks3edgewallet.view.BiometricScanView
import com.evtavio.ui.components.overlay.CustomFaceOverlayView
import com.evtavio.ui.models.BiometricCaptureState
import com.evtavio.ui.utils.getStatusMessageResId
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class LogInWithFaceViewModel @Inject constructor(
    /** Dispatcher to run the io operations **/
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    /** Dispatcher to run the UI operations **/
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
) : BaseViewModel() {

    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    /**
     * The screenState field of _state is always replaced by the base class's screenState. Eager
     * sharing keeps the value current from construction onward, even while nothing collects it.
     */
    val state: StateFlow<State> = combine(
        screenState,
        _state,
    ) { screenState, state -> state.copy(screenState = screenState) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, State())

    private val detectorCallback = object : DetectorCallback {
        override fun onNewStatus(detectorStatus: DetectorStatus) {
            // The cast relies on the detector built in generateFaceBiometricScanView being a face
            // detector; any other status type would throw ClassCastException.
            val faceDetectorStatus = detectorStatus as FaceDetectorStatus
            _state.update {
                it.copy(faceCaptureState = BiometricCaptureState.Capturing(faceDetectorStatus.getStatusMessageResId()))
            }
        }

        override fun onDetected(event: DetectedEvent) {
            // Captured is set before the image is checked, so a null bitmap leaves the state
            // Captured while onFaceCaptured reports an error.
            _state.update { it.copy(faceCaptureState = BiometricCaptureState.Captured) }
            val faceImageBitmap = (event as FaceDetectedEvent).faceImageBitmap
            onFaceCaptured(faceImageBitmap?.bitmapToBytes())
        }

        override fun onFail(error: KS3Exception) {
            launch {
                showError(error.description)
            }
        }
    }

    fun perform(action: Action) {
        when (action) {
            is Action.Setup -> setup(
                context = action.context,
                viewLifecycleOwner = action.viewLifecycleOwner,
            )

            Action.Clear -> clear()
        }
    }

    private fun setup(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
    ) = launchLoading {
        // If neither flow's current step is a CaptureFace, flowStep is null and setup ends without
        // building a view or showing an error.
        val flowStep = (EdgeWalletWrapper.LoginFlow.currentStep
            ?: EdgeWalletWrapper.DeleteAccountFlow.currentStep) as? FaceVerificationStep.CaptureFace

        flowStep?.let { faceStep ->
            withContext(ioDispatcher) {
                faceStep.setupFaceSDK(
                    context = context,
                    faceCaptureConfig = EdgeWalletWrapper.Biometric.faceCaptureConfig,
                    resultCallback = object : ResultCallback {
                        override fun onSuccess() {
                            prepareView(
                                context = context,
                                viewLifecycleOwner = viewLifecycleOwner,
                                faceCaptureStep = faceStep,
                            )
                        }

                        override fun onFailure(error: KS3Exception) {
                            launch {
                                showError(error.description)
                            }
                        }
                    },
                )
            }
        }
    }

    private fun prepareView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        faceCaptureStep: FaceVerificationStep.CaptureFace,
    ) = launch {
        // The view is built on the main dispatcher and stored in state before showContent, so the
        // content shown already carries the scan view.
        withContext(mainDispatcher) {
            val biometricScanView = generateFaceBiometricScanView(
                context = context,
                viewLifecycleOwner = viewLifecycleOwner,
                detectorCallback = detectorCallback,
            )
            _state.update { it.copy(biometricScanView = biometricScanView) }
            showContent()
        }
    }

    private fun generateFaceBiometricScanView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        detectorCallback: DetectorCallback,
    ): BiometricScanView {
        // Each call creates a new detector, and the callback is registered before the detector is
        // handed to the view.
        val detector = KS3Biometric.Face.createFaceDetector().apply {
            addCallback(detectorCallback)
        }

        return BiometricScanView.Builder.prepareView(
            context = context,
            lifecycleOwner = viewLifecycleOwner,
            scanViewConfig = ScanViewConfig.faceDefaultScanConfig,
            detector = detector,
            overlayView = CustomFaceOverlayView(context),
        )
    }

    /**
     * Null bytes never reach the event stream; they are reported through handleError as a
     * KS3Exception instead.
     */
    private fun onFaceCaptured(faceImageBytes: ByteArray?) = launchLoading {
        if (faceImageBytes != null) {
            sendEvent(FaceCapturedEvent(faceImageBytes))
        } else {
            handleError(
                KS3Exception("Face image is null")
            )
        }
    }

    /**
     * Setup carries the Android context and lifecycle owner that the scan view is bound to. Clear
     * takes no data.
     */
    sealed class Action {

        data class Setup(
            val context: Context,
            val viewLifecycleOwner: LifecycleOwner,
        ) : Action()

        data object Clear : Action()
    }

    /**
     * The defaults describe the screen before setup: content shown, no capture in progress and no
     * scan view.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val faceCaptureState: BiometricCaptureState = BiometricCaptureState.None,
        val biometricScanView: BiometricScanView? = null,
    )

    private fun clear() {
        /**
         * The view is cleared before the reset, because the reset drops the only reference to it
         * held in state.
         */
        _state.value.biometricScanView?.clear()
        _state.update { State() }
    }

    /**
     * Data-class equality and hashCode compare the ByteArray by identity, not by its contents.
     */
    data class FaceCapturedEvent(
        val faceImageBytes: ByteArray,
    ) : OneTimeEvent()
}
