/*
 * Runs a change-password screen. It loads the selected biometric modality and the stored passcode,
 * tracks the current, new and confirm passphrases as they are typed, validates them, and asks
 * wallet storage to change the password. UI actions arrive through perform, and each one updates
 * the private _state flow. The public state flow merges _state with the inherited screenState, so
 * loading and content changes appear in the same object. Setup should run before the new
 * passphrase is entered, because the same-as-old check applies only once storedPasscode is loaded.
 */
package com.evtavio.auth.presentation.changepassword

import androidx.lifecycle.viewModelScope
import com.evtavio.auth.domain.GetAppSettingsUseCase
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.PasswordIncorrectReason
import com.evtavio.common.model.PasswordValidationState
import com.evtavio.common.model.PasswordValidationStatus
import com.evtavio.common.model.ScreenState
import com.evtavio.common.model.settings.BiometricModality
import com.evtavio.common.usecase.ValidatePasswordUseCase
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.interactions.presentation.facecapture.FaceCapturedResult
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureResult
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class ChangePasswordViewModel @Inject constructor(
    private val getAppSettingsUseCase: GetAppSettingsUseCase,
    private val validatePasswordUseCase: ValidatePasswordUseCase,
) : BaseViewModel() {
    private val _state = MutableStateFlow(State())
    /**
     * Eagerly starts collecting in viewModelScope at once and exposes State() until the first
     * combined value arrives. Any screenState written into _state is always replaced by the one
     * from the screenState flow.
     */
    val state: StateFlow<State> =
        combine(
            screenState,
            _state,
        ) { screenState, state ->
            state.copy(screenState = screenState)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * Single entry point for UI input. The when covers every Action subtype, so a new Action must
     * be handled here before it compiles.
     */
    fun perform(action: Action) {
        when (action) {
            Action.Setup -> setup()
            Action.Clear -> clear()
            is Action.EnterCurrentPassphrase -> enterCurrentPassphrase(action.passphrase)
            Action.StartBiometricCapture -> startBiometricCapture()
            is Action.EnterNewPassphrase -> enterNewPassphrase(action.passphrase)
            is Action.EnterConfirmPassphrase -> enterConfirmPassphrase(action.passphrase)
            Action.ConfirmClick -> confirmClick()
            Action.DismissBiometricCaptureBottomSheet ->
                dismissBiometricCaptureBottomSheet()

            is Action.SubmitCapturedFace -> submitCapturedFace(action.faceCapturedResult)

            is Action.SubmitCapturedFingerprints ->
                submitCapturedFingerprints(action.fingerCaptureResult)
        }
    }

    /**
     * first() reads the settings only once, so later changes to the selected modality are not
     * picked up until Setup runs again. The stored passcode is read once in the same way.
     */
    private fun setup() =
        launch {
            val setting = getAppSettingsUseCase.invoke().first()
            val biometricModality = BiometricModality.fromValue(setting.selectedBiometricModality)

            val passcode = EdgeWalletWrapper.Storage.getPasscode()

            _state.update {
                it.copy(
                    storedPasscode = passcode,
                    biometricModality = biometricModality,
                )
            }
        }

    /**
     * Resets every field, including storedPasscode and biometricModality, so Setup must run again
     * before the same-as-old check or the capture sheets can work.
     */
    private fun clear() {
        _state.value = State()
    }

    private fun enterCurrentPassphrase(passphrase: String) {
        _state.value =
            _state.value.copy(
                currentPassphrase = passphrase,
            )
    }

    /**
     * At most one sheet becomes true. If biometricModality is still null because Setup has not
     * finished, neither sheet opens.
     */
    private fun startBiometricCapture() {
        _state.update {
            it.copy(
                showFaceCaptureBottomSheet = it.biometricModality == BiometricModality.FACE,
                showFingerprintCaptureBottomSheet = it.biometricModality == BiometricModality.FINGERPRINT,
            )
        }
    }

    /**
     * The new value is written before validation, so validateConfirmPassPhrase compares against
     * it. Example: new "abc1" and confirm "abc1" match; typing new "abc12" rechecks the confirm
     * field and sets the match to false. While the confirm field is blank, its old match flag is
     * left as it was.
     */
    private fun enterNewPassphrase(passphrase: String) {
        _state.value =
            _state.value.copy(
                newPassphrase = passphrase,
            )
        validatePassPhrase(passphrase)

        if (_state.value.confirmPassphrase?.isNotBlank() == true) {
            val confirmPassPhrase = _state.value.confirmPassphrase ?: ""
            validateConfirmPassPhrase(confirmPassPhrase)
        }
    }

    /**
     * The use case decides the base result, and only a correct result is then checked against the
     * stored passcode. For example, if the stored passcode is "1234" and "1234" passes the rules,
     * the result becomes SAME_AS_OLD_PASSWORD. With no stored passcode, the use case result
     * stands. The detailed status is computed from the same input whatever the outcome.
     */
    private fun validatePassPhrase(passPhrase: String) {
        var validationState = validatePasswordUseCase(passPhrase)
        if (validationState == PasswordValidationState.PasswordCorrectState &&
            _state.value.storedPasscode != null
        ) {
            validationState =
                if (passPhrase ==
                    _state.value.storedPasscode
                ) {
                    PasswordValidationState.PasswordIncorrectState(
                        PasswordIncorrectReason.SAME_AS_OLD_PASSWORD,
                    )
                } else {
                    PasswordValidationState.PasswordCorrectState
                }
        }
        val passwordValidationStatus =
            validatePasswordUseCase.getDetailedStatus(password = passPhrase)

        _state.update {
            it.copy(
                newPassPhraseValidationState = validationState,
                passwordValidationStatus = passwordValidationStatus,
            )
        }
    }

    private fun enterConfirmPassphrase(passphrase: String) {
        _state.value =
            _state.value.copy(
                confirmPassphrase = passphrase,
            )
        this.validateConfirmPassPhrase(passphrase)
    }

    /**
     * Compares against newPassphrase as already stored in state, so the match is only as current
     * as the last new-passphrase write.
     */
    private fun validateConfirmPassPhrase(confirmPassPhrase: String) {
        val isPasswordMatch = confirmPassPhrase == _state.value.newPassphrase
        _state.update { it.copy(isConfirmPassPhraseMatch = isPasswordMatch) }
    }

    /**
     * Missing passphrases are sent as empty strings. Face bytes or fingerprint data are sent only
     * if a capture was submitted, otherwise null. loading() runs first, and the result arrives
     * later through the callbacks, which end the loading state.
     */
    private fun confirmClick() =
        launch {
            loading()
            val currentPassphrase = _state.value.currentPassphrase ?: ""
            val newPassphrase = _state.value.newPassphrase ?: ""
            val faceBytes = _state.value.capturedFace?.faceImageBytes
            val fingerprintData = _state.value.capturedFingerprints?.fingerprintData
            EdgeWalletWrapper.Storage
                .changePassword(
                    currentPassphrase = currentPassphrase,
                    faceBytes = faceBytes,
                    fingerprintData = fingerprintData,
                    newPassword = newPassphrase,
                    onSuccess = {
                        handleChangePasswordResult(isSuccess = true)
                    },
                    onError = { _ ->
                        handleChangePasswordResult(isSuccess = false)
                    },
                )
        }

    /**
     * showContent ends the loading started by confirmClick. The result sheet then opens with the
     * success flag; on error, the error detail is dropped and only false is recorded.
     */
    private fun handleChangePasswordResult(isSuccess: Boolean) =
        launch {
            showContent()
            _state.update {
                it.copy(
                    isChangePasswordSuccess = isSuccess,
                    showChangePasswordResultBottomSheet = true,
                )
            }
        }

    /**
     * Despite its name, this also closes the change-password result sheet. Captured biometrics and
     * typed passphrases are kept.
     */
    private fun dismissBiometricCaptureBottomSheet() {
        _state.update {
            it.copy(
                showFaceCaptureBottomSheet = false,
                showFingerprintCaptureBottomSheet = false,
                showChangePasswordResultBottomSheet = false,
            )
        }
    }

    /**
     * Setting isBiometricCaptured lets isConfirmButtonEnabled pass without a current passphrase.
     * The one-time event then asks the UI to move focus to the new passphrase field.
     */
    private fun submitCapturedFace(faceCapturedResult: FaceCapturedResult) =
        launch {
            _state.update {
                it.copy(
                    isBiometricCaptured = true,
                    capturedFace = faceCapturedResult,
                    showFaceCaptureBottomSheet = false,
                )
            }
            sendEvent(RequestNewPassphraseFocus)
        }

    private fun submitCapturedFingerprints(fingerCaptureResult: FingerCaptureResult) =
        launch {
            _state.update {
                it.copy(
                    isBiometricCaptured = true,
                    capturedFingerprints = fingerCaptureResult,
                    showFingerprintCaptureBottomSheet = false,
                )
            }
            sendEvent(RequestNewPassphraseFocus)
        }

    /**
     * One-time event sent after either biometric capture so the UI can focus the new passphrase
     * field.
     */
    data object RequestNewPassphraseFocus : OneTimeEvent()

    /**
     * Nullable passphrases mean nothing has been entered yet. passwordValidationStatus starts with
     * all five checks false until the first new passphrase is validated.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val storedPasscode: String? = null,
        val currentPassphrase: String? = null,
        val isBiometricCaptured: Boolean = false,
        val biometricModality: BiometricModality? = null,
        val capturedFace: FaceCapturedResult? = null,
        val capturedFingerprints: FingerCaptureResult? = null,
        val newPassphrase: String? = null,
        val newPassPhraseValidationState: PasswordValidationState? = null,
        val passwordValidationStatus: PasswordValidationStatus =
            PasswordValidationStatus(
                false,
                false,
                false,
                false,
                false,
            ),
        val confirmPassphrase: String? = null,
        val isConfirmPassPhraseMatch: Boolean? = null,
        val showFaceCaptureBottomSheet: Boolean = false,
        val showFingerprintCaptureBottomSheet: Boolean = false,
        val isChangePasswordSuccess: Boolean? = null,
        val showChangePasswordResultBottomSheet: Boolean = false,
    ) {
        /**
         * Rechecks equality directly instead of reading isConfirmPassPhraseMatch. Example: new and
         * confirm both "Abc!2345", validation correct, current passphrase empty and no capture
         * gives false. After a face or fingerprint capture, or once any current passphrase is
         * typed, it gives true.
         */
        fun isConfirmButtonEnabled(): Boolean =
            newPassphrase != null &&
                confirmPassphrase != null &&
                newPassphrase == confirmPassphrase &&
                newPassPhraseValidationState == PasswordValidationState.PasswordCorrectState &&
                (isBiometricCaptured || (currentPassphrase?.isNotEmpty() == true))
    }

    /**
     * Every user intent the screen can send. Each subtype maps to exactly one private handler in
     * perform.
     */
    sealed class Action {
        data object Setup : Action()

        data object Clear : Action()

        data class EnterCurrentPassphrase(
            val passphrase: String,
        ) : Action()

        data object StartBiometricCapture : Action()

        data class EnterNewPassphrase(
            val passphrase: String,
        ) : Action()

        data class EnterConfirmPassphrase(
            val passphrase: String,
        ) : Action()

        data object ConfirmClick : Action()

        data object DismissBiometricCaptureBottomSheet : Action()

        data class SubmitCapturedFace(
            val faceCapturedResult: FaceCapturedResult,
        ) : Action()

        data class SubmitCapturedFingerprints(
            val fingerCaptureResult: FingerCaptureResult,
        ) : Action()
    }
}
