/*
 * Drives the selfie step of account registration. A Setup action reads the flow's current step,
 * runs its face setup on the IO dispatcher, and then builds the scan view on the main dispatcher
 * and stores it in state. The detector callback turns status updates into capture messages, keeps
 * the captured face as bytes, and shows failures as errors. Continue submits whatever bytes are
 * held back to the flow, and the exposed state overlays the base class's screen state onto these
 * fields.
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
import com.evtavio.common.utils.bitmapToBytes
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3biometric_common.biometric.DetectedEvent
import com.evtavio.ks3biometric_common.biometric.DetectorStatus
import com.evtavio.ks3biometric_common.biometric.face.FaceDetectedEvent
import com.evtavio.ks3biometric_common.biometric.face.FaceDetectorStatus
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.models.flowsubmission.BiometricCaptureSubmission
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationStep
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

class RegistrationFaceCaptureViewModel @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher
) : BaseViewModel() {

    private val _state = MutableStateFlow(State())
    /**
     * Each emission copies the latest screenState into the local snapshot. Eagerly starts
     * collecting at once, so readers see State() until both flows have emitted.
     */
    val state: StateFlow<State> = combine(
        screenState,
        _state
    ) { newScreenState, vmState ->
        vmState.copy(
            screenState = newScreenState
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun perform(action: Action) {
        when (action) {
            is Action.Setup -> setup(action.context, action.viewLifecycleOwner)
            is Action.Continue -> onContinue()
        }
    }

    /**
     * If the current step is not SelfieCapturing, the safe cast gives null and setup does nothing,
     * so no scan view is ever built.
     */
    private fun setup(context: Context, viewLifecycleOwner: LifecycleOwner) = launchLoading {
        val selfieCapturingStep = EdgeWalletWrapper.AccountCreationFlow.currentStep as? AccountRegistrationStep.SelfieCapturing
        selfieCapturingStep?.let {
            withContext(ioDispatcher) {
                it.setupFaceSDK(context) {
                    // This runs from the setup callback, which may arrive on a background thread;
                    // prepareView therefore switches to the main dispatcher itself.
                    prepareView(context, viewLifecycleOwner, it)
                }
            }
        }
    }

    private fun prepareView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        step: AccountRegistrationStep.SelfieCapturing
    ) = launch {
        // Android views must be created on the main thread, so the scan view and its overlay are
        // built here rather than on the IO context.
        withContext(mainDispatcher) {
            val makeSelfieView = step.buildMakeSelfieView(
                context, viewLifecycleOwner,
                detectorCallback, CustomFaceOverlayView(context)
            )
            _state.update { vmState ->
                vmState.copy(biometricScanView = makeSelfieView)
            }
            // This is called only after the view is in state, so the content screen appears with
            // the scan view already set.
            showContent()
        }
    }

    private val detectorCallback = object : DetectorCallback {
        override fun onNewStatus(detectorStatus: DetectorStatus) {
            // This unchecked cast throws ClassCastException if the detector reports a non-face
            // status.
            detectorStatus as FaceDetectorStatus
            _state.update { vmState ->
                vmState.copy(
                    faceCaptureState = BiometricCaptureState.Capturing(
                        detectorStatus.getStatusMessageResId()
                    )
                )
            }
        }

        override fun onDetected(event: DetectedEvent) {
            event as FaceDetectedEvent
            // These bytes are used only for the log line. The stored bytes below come from a
            // second conversion of the same bitmap.
            val bytes = event.faceImageBitmap?.bitmapToBytes()
            if (bytes != null) {
                Log.d("TAG", "face bytes size :" + bytes.size + ", image res: " + (event.faceImageBitmap?.width ?: 0) + "X" + (event.faceImageBitmap?.height ?: 0))
            }
            // A null bitmap still moves the state to Captured, but faceCapturedBytes becomes null.
            _state.update { vmState ->
                vmState.copy(
                    faceCaptureState = BiometricCaptureState.Captured,
                    faceCapturedBytes = event.faceImageBitmap?.bitmapToBytes()
                )
            }
        }

        override fun onFail(error: KS3Exception) {
            // The callback may fire outside any coroutine, so showError is run inside the view
            // model's scope.
            launch {
                showError(error.description)
            }
        }
    }

    private fun onContinue() {
        if (_state.value.faceCapturedBytes != null) {
            val faceBytes = _state.value.faceCapturedBytes!!
            Log.d("TAG", "face bytes size :" + faceBytes.size)
        }
        // faceCapturedBytes can still be null here, for example before any detection, and it is
        // passed into the submission unchanged.
        EdgeWalletWrapper.AccountCreationFlow.submit(AccountRegistrationStep.SelfieCapturing(BiometricCaptureSubmission(_state.value.faceCapturedBytes)))
    }

    sealed class Action {
        data class Setup(
            val context: Context,
            val viewLifecycleOwner: LifecycleOwner
        ) : Action()

        data object Continue : Action()
    }

    /**
     * Equality on a data class compares ByteArray by reference. A new array therefore always
     * counts as a changed state, even when its contents are the same.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val faceCaptureState: BiometricCaptureState = BiometricCaptureState.None,
        val biometricScanView: BiometricScanView? = null,
        val faceCapturedBytes: ByteArray? = null
    )
}
