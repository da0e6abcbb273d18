/*
 * Runs one face-matching pass against a biometric repository and exposes its progress as a single
 * state flow. Setup asks the repository to prepare face capture, and only on success builds a scan
 * view whose face detector reports through a shared callback. That callback turns detector
 * statuses into capture state, and on detection converts the face bitmap to bytes and hands them
 * to the repository for verification. The match outcome arrives as a one-time event. Setup must
 * succeed before any scan view exists, and Clear releases the view and restores the default state.
 */
package com.evtavio.more.presentation.face.verification

import android.content.Context
import androidx.annotation.VisibleForTesting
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
import com.evtavio.ks3edgewallet.KS3Biometric
import com.evtavio.ks3edgewallet.models.ScanViewConfig
import com.evtavio.ks3edgewallet.view.BiometricScanView
import com.evtavio.ui.components.overlay.CustomFaceOverlayView
import com.evtavio.ui.models.BiometricCaptureState
import com.evtavio.ui.utils.getStatusMessageResId
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class SSOFaceVerificationViewModel @Inject constructor(
    private val biometricCaptureRepository: BiometricCaptureRepository,
) : BaseViewModel() {
    /**
     * Every outside request enters through perform, which routes each action to a private handler.
     */
    sealed class Action {
        data class Setup(
            val context: Context,
            val viewLifecycleOwner: LifecycleOwner
        ) : Action()

        data class SetFaceVerificationModel(val workflowFaceVerificationUIModel: SSOFaceVerificationUIModel) :
            Action()

        data object Clear : Action()
    }

    /**
     * biometricScanView stays null until face-capture setup succeeds, and the workflow model is
     * set by its own action, so either can be present without the other.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val faceCaptureState: BiometricCaptureState = BiometricCaptureState.None,
        val biometricScanView: BiometricScanView? = null,
        val workflowFaceVerificationUIModel: SSOFaceVerificationUIModel? = null,
    )

    /**
     * Sent only from the match callback. The raw match score is not carried, only whether the
     * repository judged it a match.
     */
    object MatchSuccess : OneTimeEvent()
    object MatchFailed : OneTimeEvent()


    private val _state = MutableStateFlow(State())
    /**
     * The base class's screenState always overrides the screenState copied out of _state, so the
     * field stored in _state never reaches observers. Eager sharing starts collecting at once, and
     * State() is the value seen before the first combine.
     */
    val state = combine(screenState, _state) { sS, state ->
        state.copy(screenState = sS)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun perform(action: Action) {
        when (action) {
            is Action.Setup -> setupFaceVerification(
                action.context, action.viewLifecycleOwner
            )

            is Action.Clear -> clear()
            is Action.SetFaceVerificationModel -> setFaceVerificationModel(action.workflowFaceVerificationUIModel)
        }
    }

    private fun setupFaceVerification(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
    ) = launchLoading {
        // On failure no scan view is built, so biometricScanView stays null and only an error
        // message event is sent.
        biometricCaptureRepository.setupFaceCapture(resultCallback = object : ResultCallback {
            override fun onSuccess() {
                prepareBiometricScanView(context, viewLifecycleOwner)
            }

            override fun onFailure(error: KS3Exception) {
                launch { sendEvent(OneTimeEvent.ErrorMessage(error.description)) }
            }
        })

    }

    /**
     * Visible for tests so the view can be built without going through repository setup.
     */
    @VisibleForTesting
    internal fun prepareBiometricScanView(context: Context, viewLifecycleOwner: LifecycleOwner) =
        launch {
            generateFaceBiometricScanView(context, viewLifecycleOwner, callback = detectorCallback)
                .also { view ->
                    _state.update { it.copy(biometricScanView = view) }
                    showContent()
                }
        }

    private fun generateFaceBiometricScanView(
        context: Context,
        viewLifecycleOwner: LifecycleOwner,
        callback: DetectorCallback,
    ): BiometricScanView {
        // Each call creates a fresh detector. The shared callback is attached before the view is
        // built, so statuses from the first frames reach the state.
        val detector = KS3Biometric.Face.createFaceDetector().apply {
            addCallback(callback)
        }
        return BiometricScanView.Builder.prepareView(
            context = context,
            lifecycleOwner = viewLifecycleOwner,
            scanViewConfig = ScanViewConfig.faceDefaultScanConfig,
            detector = detector,
            overlayView = CustomFaceOverlayView(context)
        )
    }

    private val detectorCallback = object : DetectorCallback {
        override fun onNewStatus(detectorStatus: DetectorStatus) {
            // Assumes only FaceDetectorStatus arrives, which holds because the callback is only
            // registered on the face detector built above. Any other status type would throw here.
            val status = detectorStatus as FaceDetectorStatus
            _state.update {
                it.copy(
                    faceCaptureState = BiometricCaptureState.Capturing(
                        status.getStatusMessageResId()
                    )
                )
            }
        }

        // The state moves to Captured before the bytes are checked, so it reads Captured even when
        // no image came with the event.
        override fun onDetected(event: DetectedEvent) {
            _state.update {
                it.copy(
                    faceCaptureState = BiometricCaptureState.Captured,
                )
            }
            // A null bitmap yields null bytes, which verifyFace drops without calling loading or
            // the repository.
            val faceByteArray = (event as FaceDetectedEvent).faceImageBitmap?.bitmapToBytes()
            verifyFace(faceByteArray = faceByteArray)
        }

        override fun onFail(error: KS3Exception) {
            launch {
                showError(error.description)
            }
        }
    }

    private fun verifyFace(faceByteArray: ByteArray?) = launch {
        // With no image, nothing is verified and no match event is ever sent for this detection.
        val faceBytes = faceByteArray ?: return@launch

        loading()
        biometricCaptureRepository.verifyWithFace(
            faceImageBytes = faceBytes,
            matchResultCallback = object : MatchResultCallback {
                // matchScore is ignored. For example, isMatch true sends MatchSuccess and false
                // sends MatchFailed, whatever the score.
                override fun onMatch(matchScore: Float, isMatch: Boolean) {
                    launch {
                        showContent()
                        sendEvent(if (isMatch) MatchSuccess else MatchFailed)
                    }
                }

                // Content is shown again before the error event, so the screen does not stay in
                // its loading state after a failed verification.
                override fun onFail(error: KS3Exception) {
                    launch {
                        showContent()
                        sendEvent(OneTimeEvent.ErrorMessage(error.description))
                    }
                }
            })
    }

    private fun setFaceVerificationModel(workflowFaceVerificationUIModel: SSOFaceVerificationUIModel) {
        _state.update { it.copy(workflowFaceVerificationUIModel = workflowFaceVerificationUIModel) }
    }

    // Releases the current scan view and resets the state to its defaults.
    private fun clear() {
        // The view must be cleared first, because the reset below drops the only reference to it
        // held here.
        _state.value.biometricScanView?.clear()
        _state.update { State() }
    }
}
