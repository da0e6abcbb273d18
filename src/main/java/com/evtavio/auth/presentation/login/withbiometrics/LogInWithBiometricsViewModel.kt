/*
 * Runs a biometric login screen. It opens a face or fingerprint capture sheet for the current
 * LoginFlow step, submits what the user captures, and turns the step results LoginFlow reports
 * back into screen state. The UI drives it through perform with Action values. Only Setup and
 * TryAgain attach the step listener, and any success or failure result detaches it again. The
 * exposed state merges the private _state with the base class screenState.
 */
package com.evtavio.auth.presentation.login.withbiometrics

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.holderservice.EdgeWalletWrapper.LoginFlow
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureResult
import com.evtavio.ks3common.models.flowsubmission.BiometricCaptureSubmission
import com.evtavio.ks3common.models.flowsubmission.FingerprintsCaptureSubmission
import com.evtavio.ks3edgewallet.core.flow.Error
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.errors.KS3BiometricsAuthNotAvailableFailedException
import com.evtavio.ks3edgewallet.core.flow.verification.FaceVerificationStep
import com.evtavio.ks3edgewallet.core.flow.verification.FingerprintVerificationStep
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class LogInWithBiometricsViewModel @Inject constructor() : BaseViewModel() {
    private val _state = MutableStateFlow(State())

    /**
     * Eagerly starts collecting at once, so the value is current before any UI subscribes. In each
     * emission, the base class screenState replaces the field of the same name held in _state.
     */
    val state: StateFlow<State> = screenState
        .combine(_state) { screenState, state -> state.copy(screenState = screenState) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * Face and fingerprint results are handled the same way: either success step leads to success,
     * and either fail step passes on its remaining attempts. Errors other than unavailable
     * biometrics, and all other steps, are ignored.
     */
    private val stepChangeListener: (FlowStep) -> Unit = { step ->
        when (step) {

            is FingerprintVerificationStep.FingerprintVerificationSuccess -> {
                showSuccessVerification()
            }

            is FaceVerificationStep.FaceVerificationSuccess -> {
                showSuccessVerification()
            }

            is FaceVerificationStep.FaceVerificationFail -> {
                showFailedVerification(step.availableAttempts)
            }

            is FingerprintVerificationStep.FingerprintVerificationFail -> {
                showFailedVerification(step.availableAttempts)
            }

            is Error -> {
                val error = step.error
                if (error is KS3BiometricsAuthNotAvailableFailedException) {
                    // Biometrics unavailable: shown as a failed attempt, with Try again and the passphrase
                    showFailedVerification(null)
                }
            }

            else -> {
            }
        }
    }

    fun perform(action: Action) {
        when (action) {
            Action.Setup -> setup()
            Action.TryAgain -> tryAgain()
            is Action.OnFaceCaptured -> onFaceCaptured(action.faceImageBytes)
            is Action.OnFingerprintsCaptured -> onFingerprintsCaptured(action.fingerCaptureResult)
            is Action.ShowHideFaceVerificationBottomSheet -> showHideFaceVerificationBottomSheet(action.show)
            is Action.ShowHideFingerprintsVerificationBottomSheet -> showHideFingerprintsVerificationBottomSheet(
                action.show
            )
        }
    }

    /**
     * The listener is attached before the current step is read, so step changes from then on reach
     * this ViewModel. A sheet opens only when the current step is one of the two capture steps.
     * Any other step leaves the screen unchanged.
     */
    private fun setup() = launch {
        LoginFlow.addStepChangeListener(stepChangeListener)
        when (val currentStep = LoginFlow.getCurrentStep()) {
            is FaceVerificationStep.CaptureFace -> {
                showHideFaceVerificationBottomSheet(true)
            }

            is FingerprintVerificationStep.CaptureFingerprints -> {
                showHideFingerprintsVerificationBottomSheet(true)
            }

            else -> {
            }
        }
    }

    private fun tryAgain() {
        // The capture step is shown again first, and then the listener removed by showFailedVerification
        // is attached again. This matches the whole step families, not only the capture steps that
        // setup matches.
        LoginFlow.tryPreviousStep()
        LoginFlow.addStepChangeListener(stepChangeListener)
        when (val currentStep = LoginFlow.getCurrentStep()) {
            is FaceVerificationStep -> {
                showHideFaceVerificationBottomSheet(true)
            }

            is FingerprintVerificationStep -> {
                showHideFingerprintsVerificationBottomSheet(true)
            }

            else -> {
            }
        }
    }

    /**
     * Opening waits OPEN_VERIFICATION_DELAY before showing content and setting the flag, so show =
     * true takes effect about 500 ms later. Closing with show = false skips the wait and applies
     * at once.
     */
    private fun showHideFaceVerificationBottomSheet(show: Boolean) = launchLoading {
        if (show)
            delay(OPEN_VERIFICATION_DELAY)
        showContent()
        _state.update { it.copy(showFaceVerificationBottomSheet = show) }
    }

    private fun showHideFingerprintsVerificationBottomSheet(show: Boolean) = launchLoading {
        if (show)
            delay(OPEN_VERIFICATION_DELAY)
        showContent()
        _state.update { it.copy(showFingerprintsVerificationBottomSheet = show) }
    }

    /**
     * Removing the listener first means no later flow step can change the state after success. The
     * navigation event is then sent once through the base class.
     */
    private fun showSuccessVerification() = launch {
        LoginFlow.removeStepChangeListener(stepChangeListener)
        _state.update { it.copy(screenState = ScreenState.ShowContent, isSuccessVerification = true) }
        sendEvent(OneTimeEvent.SuccessNavigation())
    }

    /**
     * This is not launched, so it updates state right away inside the listener callback.
     * availableAttempts is null when biometrics are unavailable, which is how that case differs
     * from a counted failure.
     */
    private fun showFailedVerification(availableAttempts: Int?) {
        LoginFlow.removeStepChangeListener(stepChangeListener)
        _state.update {
            it.copy(
                screenState = ScreenState.ShowContent,
                availableAttempts = availableAttempts,
                isSuccessVerification = false
            )
        }
    }

    /**
     * The sheet is hidden before submitting. The outcome is not read from submit; it arrives later
     * through stepChangeListener as a success, fail or error step.
     */
    private fun onFaceCaptured(faceImageBytes: ByteArray) = launchLoading {
        showHideFaceVerificationBottomSheet(false)
        LoginFlow.submit(FaceVerificationStep.CaptureFace(BiometricCaptureSubmission(faceImageBytes)))
    }

    private fun onFingerprintsCaptured(fingerCaptureResult: FingerCaptureResult) = launchLoading {
        showHideFingerprintsVerificationBottomSheet(false)
        LoginFlow.submit(
            FingerprintVerificationStep.CaptureFingerprints(
                FingerprintsCaptureSubmission(fingerCaptureResult.fingerprintData)
            )
        )
    }

    /**
     * The listener is detached here too, so the flow stops calling into a ViewModel that is being
     * cleared, even when no result has arrived yet.
     */
    override fun onCleared() {
        LoginFlow.removeStepChangeListener(stepChangeListener)
        super.onCleared()
    }

    /**
     * These are the inputs accepted by perform. Each maps one-to-one onto a private handler.
     */
    sealed class Action {
        data object Setup : Action()
        data object TryAgain : Action()
        data class ShowHideFaceVerificationBottomSheet(val show: Boolean) : Action()
        data class ShowHideFingerprintsVerificationBottomSheet(val show: Boolean) : Action()
        data class OnFaceCaptured(val faceImageBytes: ByteArray) : Action()
        data class OnFingerprintsCaptured(val fingerCaptureResult: FingerCaptureResult) : Action()
    }

    /**
     * isSuccessVerification is null until a result arrives, true after success and false after
     * failure. availableAttempts stays null before any failure.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val availableAttempts: Int? = null,
        val showFaceVerificationBottomSheet: Boolean = false,
        val showFingerprintsVerificationBottomSheet: Boolean = false,
        val isSuccessVerification: Boolean? = null
    )

    companion object {
        /**
         * This delay is in milliseconds, as passed to coroutine delay.
         */
        private const val OPEN_VERIFICATION_DELAY = 500L
    }
}
