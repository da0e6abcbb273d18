/*
 * Runs a face verification screen: setup asks the repository to initialise face verification, and
 * on success builds a scan view that is stored in state. The detector callback on that view drives
 * capture progress, and on detection it turns the captured bitmap into bytes and sends them for
 * matching. Outcomes leave as one-time events: MatchSuccess, MatchFailed or an error message.
 * Setup must come before any detection. Clear releases the view and resets the state.
 */
package com.evtavio.interactions.presentation.verification.face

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
import com.evtavio.ks3biometric_common.biometric.face.FaceDetectedEvent
import com.evtavio.ks3biometric_common.biometric.face.FaceDetectorStatus
import com.evtavio.ks3biometric_common.callback.DetectorCallback
import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.view.BiometricScanView
import com.evtavio.ui.models.BiometricCaptureState
import com.evtavio.ui.utils.getStatusMessageResId
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class FaceVerificationViewModel @Inject constructor(
    private val biometricCaptureRepository: BiometricCaptureRepository
) : BaseViewModel() {
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val faceCaptureState: BiometricCaptureState = BiometricCaptureState.None,
        val biometricScanView: BiometricScanView? = null
    )

    /**
     * Keeps the capture state and the view; its own screenState is never seen by observers,
     * because state replaces it with the base screen state.
     */
    private val _state = MutableStateFlow(State())

    // The base screen state always overrides the one kept in _state
    val state: StateFlow<State> = screenState
        .combine(_state) { screenState, state ->
            state.copy(screenState = screenState)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, State())

    sealed class Action {
        data class Setup(val context: Context, val viewLifecycleOwner: LifecycleOwner) : Action()
        data object Clear : Action()
    }

    fun perform(action: Action) {
        when (action) {
            is Action.Setup -> setupFaceVerification(action.context, action.viewLifecycleOwner)
            is Action.Clear -> clear()
        }
    }

    private fun setupFaceVerification(
        context: Context,
        viewLifecycleOwner: LifecycleOwner
    ) = launchLoading {
        // On success the scan view is built. On failure only an error event is sent, and
        // biometricScanView stays null.
        biometricCaptureRepository.setupFaceVerification(object : ResultCallback {
            override fun onSuccess() {
                prepareBiometricScanView(context, viewLifecycleOwner)
            }

            override fun onFailure(error: KS3Exception) {
                // The callback methods are not suspending, so launch gives the event call a
                // coroutine in the view model scope.
                launch {
                    sendEvent(OneTimeEvent.ErrorMessage(error.description))
                }
            }
        })
    }

    private fun prepareBiometricScanView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner
    ) = launch {
        // Handing over detectorCallback routes every status, detection and failure from this view
        // into the view model.
        val biometricScanView = biometricCaptureRepository.prepareFaceBiometricScanView(
            context,
            viewLifecycleOwner,
            detectorCallback
        )
        _state.update {
            it.copy(biometricScanView = biometricScanView)
        }
        // Content is shown only once the view is in state, so the screen has something to display.
        showContent()
    }

    private fun verifyFace(faceImageBytes: ByteArray?) = launch {
        // A detection without a bitmap ends here: no loading is shown and faceCaptureState stays
        // Captured.
        if (faceImageBytes == null) return@launch
        loading()
        // The result comes back through the callback, and both branches restore content before the
        // event so the loading state ends.
        biometricCaptureRepository.verifyWithFace(
            faceImageBytes,
            object : MatchResultCallback {
                override fun onMatch(matchScore: Float, isMatch: Boolean) {
                    launch {
                        showContent()
                        sendEvent(
                            if (isMatch) MatchSuccess
                            else MatchFailed
                        )
                    }
                }

                override fun onFail(error: KS3Exception) {
                    launch {
                        showContent()
                        sendEvent(OneTimeEvent.ErrorMessage(error.description))
                    }
                }
            }
        )
    }

    private val detectorCallback = object : DetectorCallback {
        override fun onNewStatus(detectorStatus: DetectorStatus) {
            // The cast assumes a face detector; any other status type throws ClassCastException.
            val faceDetectorStatus = detectorStatus as FaceDetectorStatus
            _state.update {
                it.copy(
                    faceCaptureState = BiometricCaptureState.Capturing(
                        faceDetectorStatus.getStatusMessageResId()
                    )
                )
            }
        }

        // The state is marked Captured before verification starts, so the screen leaves the
        // capturing prompts while matching runs.
        override fun onDetected(event: DetectedEvent) {
            _state.update {
                it.copy(
                    faceCaptureState = BiometricCaptureState.Captured
                )
            }
            val faceImageBitmap = (event as FaceDetectedEvent).faceImageBitmap
            verifyFace(faceImageBitmap?.bitmapToBytes())
        }

        // Detector failures go through showError, changing the screen state, while setup and match
        // failures are one-time events.
        override fun onFail(error: KS3Exception) {
            launch {
                showError(error.description)
            }
        }
    }

    private fun clear() {
        // The view is cleared first, because the reset below drops the only reference to it.
        _state.value.biometricScanView?.clear()
        _state.update { State() }
    }

    object MatchSuccess : OneTimeEvent()
    object MatchFailed : OneTimeEvent()
}
