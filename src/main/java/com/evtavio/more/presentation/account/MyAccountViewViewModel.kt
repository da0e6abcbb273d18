/*
 * Runs the delete-account flow for the account screen and toggles a change-password bottom sheet.
 * The UI sends each request as an Action through perform. Starting deletion reads the selected
 * biometric modality, then starts the flow in EdgeWalletWrapper with handleStep as its step
 * callback. Each step the flow reports raises one flag in _state. User submissions hide the open
 * sheets and pass the answer back to the same flow. The public state merges _state with the base
 * class's screenState.
 */
package com.evtavio.more.presentation.account

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.base.launch
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.common.model.settings.BiometricModality
import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.interactions.presentation.facecapture.FaceCapturedResult
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureResult
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.error.KS3NetworkDownException
import com.evtavio.ks3common.models.flowsubmission.BiometricCaptureSubmission
import com.evtavio.ks3common.models.flowsubmission.FingerprintsCaptureSubmission
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.deleteaccount.BiometricVerificationType
import com.evtavio.ks3edgewallet.core.flow.deleteaccount.DeleteAccountStep
import com.evtavio.ks3edgewallet.core.flow.models.VerificationType
import com.evtavio.ks3edgewallet.core.flow.verification.FaceVerificationStep
import com.evtavio.ks3edgewallet.core.flow.verification.FingerprintVerificationStep
import com.evtavio.more.domain.GetSettingsUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class MyAccountViewViewModel @Inject constructor(
    private val getSettingsUseCase: GetSettingsUseCase
) : BaseViewModel() {

    /**
     * Only this ViewModel writes it; observers read the merged state flow instead.
     */
    private val _state = MutableStateFlow(State())
    /**
     * The screenState held in _state is replaced by the base class's value on every emission.
     * Eagerly starts collecting at once, and State() is the value until both sources have emitted.
     */
    val state: StateFlow<State> =
        combine(screenState, _state) { newState: ScreenState, currentState: State ->
            currentState.copy(screenState = newState)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * Single entry point from the UI; each Action goes to one private handler.
     */
    fun perform(action: Action) {
        when (action) {
            is Action.Clear -> clear()
            is Action.StartDeleteAccountFlow -> deleteAccount()
            is Action.SubmitDeleteAccountConfirmation -> submitDeleteAccountConfirmation()
            is Action.SubmitCapturedFace -> submitCapturedFace(action.faceCapturedResult)
            is Action.SubmitCapturedFinger -> submitCapturedFinger(action.fingerCaptureResult)
            is Action.ShowHideChangePasswordBottomSheet -> showHideChangePasswordBottomSheet(action.show)
            is Action.Dismiss -> dismiss()
        }
    }

    /**
     * Resets every flag to false, clears the result fields and sets verificationType back to FACE.
     */
    private fun clear() = _state.update { State() }

    @Suppress("CascadeIf")
    private fun deleteAccount() = launch {
        // The setting is a string compared against each enum's value.
        val selectedBiometricModality = getSettingsUseCase().selectedBiometricModality
        // The verification type is stored before the flow starts, so it is already set when the
        // first capture step arrives.
        _state.update {
            it.copy(verificationType = getVerificationType(selectedBiometricModality))
        }
        // Only the fingerprint value selects FINGERPRINT; an empty or unknown setting falls back
        // to FACE, the same as face.
        val biometricVerificationType =
            if (selectedBiometricModality == BiometricModality.FACE.value) {
                BiometricVerificationType.FACE
            } else if (selectedBiometricModality == BiometricModality.FINGERPRINT.value) {
                BiometricVerificationType.FINGERPRINT
            } else {
                BiometricVerificationType.FACE
            }
        Logger.d("Start Delete account flow")
        // The flow calls handleStep once for each step it emits.
        EdgeWalletWrapper.DeleteAccountFlow.startFlow(biometricVerificationType) { deleteAccountFlowStep ->
            handleStep(deleteAccountFlowStep)
        }
    }

    /**
     * Same mapping as in deleteAccount, but into the VerificationType kept in the UI state.
     */
    private fun getVerificationType(biometricModality: String): VerificationType =
        if (biometricModality == BiometricModality.FACE.value) {
            VerificationType.FACE
        } else if (biometricModality == BiometricModality.FINGERPRINT.value) {
            VerificationType.FINGERPRINT
        } else {
            VerificationType.FACE
        }

    @Suppress("CascadeIf")
    private fun handleStep(step: FlowStep) = launch {
        Logger.d("Delete account flow step: $step")
        if (step is DeleteAccountStep.ConfirmDeleteAccount) {
            _state.update { it.copy(showDeleteAccountConfirmBottomSheet = true) }
        } else if (step is FaceVerificationStep.CaptureFace) {
            _state.update { it.copy(showFaceVerificationBottomSheet = true) }
        } else if (step is FingerprintVerificationStep.CaptureFingerprints) {
            _state.update { it.copy(showFingerprintVerificationBottomSheet = true) }
        } else if (step is FaceVerificationStep.FaceVerificationFail
            || step == FingerprintVerificationStep.FingerprintVerificationFail()
        ) {
            _state.update { it.copy(showVerificationErrorBottomSheet = true) }
        } else if (step is DeleteAccountStep.AccountDeletionInProgress) {
            // Stays true until a success or failure step clears it.
            _state.update { it.copy(isDeletingAccountInProgress = true) }
        } else if (step is DeleteAccountStep.AccountDeletedSuccess) {
            // Success opens the result sheet with isDeleteAccountSuccess true and ends the
            // progress state.
            _state.update {
                it.copy(
                    showDeleteAccountResultBottomSheet = true,
                    isDeletingAccountInProgress = false,
                    isDeleteAccountSuccess = true
                )
            }
        } else if (step is DeleteAccountStep.AccountDeletionFail) {
            handleDeleteAccountError(step.exception)
        }
    }

    /**
     * A network-down inner cause becomes NoInternetConnection. Any other failure carries the
     * exception's description as its message.
     */
    private fun handleDeleteAccountError(exception: KS3Exception) {
        val deleteAccountResultErrorType =
            if (exception.internalError is KS3NetworkDownException) ErrorType.NoInternetConnection else {
                ErrorType.WithMessage(exception.description)
            }
        _state.update {
            it.copy(
                showDeleteAccountResultBottomSheet = true,
                deleteAccountResultErrorType = deleteAccountResultErrorType,
                isDeletingAccountInProgress = false,
                isDeleteAccountSuccess = false
            )
        }
    }

    /**
     * Hides the five flow sheets. The change-password sheet, the progress flag and the result
     * fields are left as they are.
     */
    private fun dismiss() = _state.update {
        it.copy(
            showDeleteAccountConfirmBottomSheet = false,
            showFaceVerificationBottomSheet = false,
            showFingerprintVerificationBottomSheet = false,
            showVerificationErrorBottomSheet = false,
            showDeleteAccountResultBottomSheet = false
        )
    }

    /**
     * Sheets are hidden before submitting, so the flag for the next step can open a fresh sheet.
     */
    private fun submitDeleteAccountConfirmation() {
        dismiss()
        EdgeWalletWrapper.DeleteAccountFlow.submit(DeleteAccountStep.ConfirmDeleteAccount)
    }

    private fun submitCapturedFace(faceCapturedResult: FaceCapturedResult) {
        dismiss()
        // Only the face image bytes are forwarded, wrapped as the capture step's submission.
        EdgeWalletWrapper.DeleteAccountFlow.submit(FaceVerificationStep.CaptureFace(BiometricCaptureSubmission(faceCapturedResult.faceImageBytes)))
    }

    private fun submitCapturedFinger(fingerCaptureResult: FingerCaptureResult) {
        dismiss()
        // Only the fingerprint data is forwarded to the flow.
        EdgeWalletWrapper.DeleteAccountFlow.submit(FingerprintVerificationStep.CaptureFingerprints(FingerprintsCaptureSubmission(fingerCaptureResult.fingerprintData)))
    }

    /**
     * Independent of the delete flow; dismiss does not reset it.
     */
    private fun showHideChangePasswordBottomSheet(show: Boolean) {
        _state.update { it.copy(showChangePasswordBottomSheet = show) }
    }

    /**
     * Requests the UI can make. Objects carry no data; the data classes carry the capture result
     * or the sheet visibility.
     */
    sealed class Action {
        data object StartDeleteAccountFlow : Action()
        data object Clear : Action()
        data object SubmitDeleteAccountConfirmation : Action()
        data class SubmitCapturedFace(val faceCapturedResult: FaceCapturedResult) : Action()
        data class SubmitCapturedFinger(val fingerCaptureResult: FingerCaptureResult) : Action()
        data class ShowHideChangePasswordBottomSheet(val show: Boolean) : Action()
        data object Dismiss : Action()
    }

    /**
     * Snapshot the UI renders. isDeleteAccountSuccess is null until a result arrives.
     * deleteAccountResultErrorType is written only by the failure handler.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val showDeleteAccountConfirmBottomSheet: Boolean = false,
        val showFaceVerificationBottomSheet: Boolean = false,
        val showFingerprintVerificationBottomSheet: Boolean = false,
        val showVerificationErrorBottomSheet: Boolean = false,
        val showDeleteAccountResultBottomSheet: Boolean = false,
        val deleteAccountResultErrorType: ErrorType? = null,
        val isDeletingAccountInProgress: Boolean = false,
        val isDeleteAccountSuccess: Boolean? = null,
        val verificationType: VerificationType = VerificationType.FACE,
        val showChangePasswordBottomSheet: Boolean = false
    )
}
