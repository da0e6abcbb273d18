/*
 * Drives sign-in: UI actions arrive through perform, update a private MutableStateFlow, and either
 * send one-time events or submit a SignInStep to EdgeWalletWrapper.SignInFlow. Sign-in goes either
 * by user name and passphrase, or by user name plus a captured face or fingerprint set, chosen by
 * the selected biometric modality, which is read and saved through use cases. Outcomes come back
 * asynchronously through stepChangeListener, which Setup registers and clear removes on success,
 * on phone verification, or when the view model is cleared. The public state merges the base
 * class's screenState into the local fields, so loading, content and error come from the base
 * class. Setup has to run before a submit for its outcome to be handled here.
 */
package com.evtavio.auth.presentation.signin

import androidx.lifecycle.viewModelScope
import com.evtavio.auth.domain.GetBiometricModalityUseCase
import com.evtavio.auth.domain.UpdateBiometricModalityUseCase
import com.evtavio.auth.domain.UpdateSelectedLanguageUseCase
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.Country
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.model.settings.BiometricModality
import com.evtavio.common.usecase.ValidatePhoneNumberUseCase
import com.evtavio.common.utils.StringResourceProvider
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.interactions.presentation.facecapture.FaceCapturedResult
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureResult
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.models.flowsubmission.BiometricCaptureSubmission
import com.evtavio.ks3common.models.flowsubmission.FingerprintsCaptureSubmission
import com.evtavio.ks3common.models.flowsubmission.SignInSubmission
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.signin.SignInStep
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

private const val RESPONSE_ACCOUNT_NOT_FOUND = "User not found"
private const val RESPONSE_INVALID_CREDENTIALS = "Invalid user credentials"

/**
 * Uses the string provider for localized error text and the use cases for the stored modality,
 * phone validation and saved language.
 */
internal class SignInViewModel @Inject constructor(
    private val stringResourceProvider: StringResourceProvider,
    private val updateBiometricModalityUseCase: UpdateBiometricModalityUseCase,
    private val getSelectedBiometricModalityUseCase: GetBiometricModalityUseCase,
    private val validatePhoneNumberUseCase: ValidatePhoneNumberUseCase,
    private val updateSelectedLanguageUseCase: UpdateSelectedLanguageUseCase
) : BaseViewModel() {

    /**
     * Every user interaction is one Action, and perform routes each to exactly one private
     * handler.
     */
    sealed class Action {
        data object Setup : Action()
        data class EnterPhoneNumber(val phoneNumber: String, val selectedCountry: Country) : Action()
        data class EnterPassphrase(val passphrase: String) : Action()
        data object OnContinue : Action()
        data object OnTryAgain : Action()
        data class ShowHideChangePasswordBottomSheet(val show: Boolean) : Action()
        data object StartBiometricCapture : Action()
        data class SubmitCapturedFace(val faceCapturedResult: FaceCapturedResult) : Action()
        data class ShowHideFaceCaptureBottomSheet(val show: Boolean) : Action()
        data object OnCreateAccountClick : Action()
        data class SubmitCapturedFingerprints(val fingerCaptureResult: FingerCaptureResult) : Action()
        data class SelectBiometricModality(val biometricModality: BiometricModality) : Action()
        data class ShowHideFingerCaptureBottomSheet(val show: Boolean) : Action()
    }

    /**
     * A null isPhoneNumberValid means no phone entry has been made yet, which is distinct from
     * false; userName and passphrase likewise stay null until typed.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val userName: String? = null,
        val selectedPhoneNumberCountry: Country = Country.defaultCountry,
        val isPhoneNumberValid: Boolean? = null,
        val passphrase: String? = null,
        val showFaceCaptureBottomSheet: Boolean = false,
        val showChangePasswordBottomSheet: Boolean = false,
        val showSignUpButton: Boolean = false,
        val showFingerCaptureBottomSheet: Boolean = false,
        val selectedBiometricModality: BiometricModality = BiometricModality.FACE
    )

    /**
     * Holds every field except the live screen state, whose value here is overwritten when state
     * is built.
     */
    private val _state = MutableStateFlow(State())
    /**
     * Each emission copies the base class's screenState over the local one, so setting screenState
     * on _state has no visible effect. Starting eagerly with State() gives collectors a value
     * before either source emits.
     */
    val state: StateFlow<State> = combine(screenState, _state) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * Sent when the user name is null or empty, both on Continue and when biometric capture
     * starts.
     */
    object UserNameNotValidEvent : OneTimeEvent()

    /**
     * Sent on Continue only when the user name is present but the passphrase is null or empty.
     */
    object PassphraseNotValidEvent : OneTimeEvent()

    /**
     * Sent when the create-account action fires; the view model does nothing else for it.
     */
    object CreateAccount : OneTimeEvent()


    /**
     * Kept in a field so setup and clear pass the same function object to add and remove. The when
     * is a statement, so any other FlowStep type is ignored.
     */
    private val stepChangeListener: (step: FlowStep) -> Unit = { step ->
        when (step) {
            is SignInStep.SignInSuccess -> handleSignInSuccess()
            is SignInStep.VerifyPhone -> handleVerifyPhone()
            is SignInStep.SignInFailed -> handleSignInFailure(step.error)
        }
    }

    // region events
    fun perform(action: Action) {
        when (action) {
            is Action.Setup -> setup()
            is Action.EnterPhoneNumber -> enterPhoneNumber(action.phoneNumber, action.selectedCountry)
            is Action.EnterPassphrase -> enterPassphrase(action.passphrase)
            Action.OnContinue -> onContinue()
            is Action.ShowHideChangePasswordBottomSheet -> showHideChangePasswordBottomSheet(action.show)
            Action.StartBiometricCapture -> startBiometricCapture()
            is Action.SubmitCapturedFace -> submitCapturedFace(action.faceCapturedResult)
            is Action.ShowHideFaceCaptureBottomSheet -> showHideFaceCaptureBottomSheet(action.show)
            is Action.SelectBiometricModality -> selectBiometricModality(action.biometricModality)
            is Action.ShowHideFingerCaptureBottomSheet -> showHideFingerCaptureBottomSheet(action.show)
            is Action.SubmitCapturedFingerprints -> submitCapturedFingerprints(action.fingerCaptureResult)
            Action.OnCreateAccountClick -> onCreateAccountClick()
            Action.OnTryAgain -> onTryAgain()
        }
    }

    /**
     * Resets every field to its default, including clearing showSignUpButton and setting the
     * modality back to FACE rather than the stored choice, then returns the screen to content.
     */
    private fun onTryAgain() = launch {
        _state.update { State() }
        showContent()
    }

    private fun onCreateAccountClick() = launch {
        sendEvent(CreateAccount)
    }

    /**
     * fromValue maps the stored modality value to the enum before it goes into state.
     */
    private fun setup() = launch {
        EdgeWalletWrapper.SignInFlow.addStepChangeListener(stepChangeListener)
        val selectedBiometricModality = getSelectedBiometricModalityUseCase()
        _state.update { it.copy(selectedBiometricModality = BiometricModality.fromValue(selectedBiometricModality)) }
    }

    /**
     * Detaches the listener; called after success, after phone verification and in onCleared, so
     * later flow steps no longer reach this view model.
     */
    private fun clear() {
        EdgeWalletWrapper.SignInFlow.removeStepChangeListener(stepChangeListener)
    }

    override fun onCleared() {
        clear()
        super.onCleared()
    }

    /**
     * The raw text is stored as userName even when it fails validation, so Continue and biometric
     * capture check only for emptiness, not validity.
     */
    private fun enterPhoneNumber(phoneNumber: String, selectedCountry: Country) = launch {
        _state.update { it.copy(userName = phoneNumber) }
        validatePhoneNumber(phoneNumber, selectedCountry)
    }

    private fun validatePhoneNumber(phoneNumber: String, selectedCountry: Country) {
        // The use case receives the ISO2 code upper-cased, e.g. "gb" becomes "GB".
        val selectedCountryIso2 = selectedCountry.iso2.uppercase()
        val validPhoneNumber = validatePhoneNumberUseCase(phoneNumber, selectedCountryIso2)
        _state.update { it.copy(selectedPhoneNumberCountry = selectedCountry, isPhoneNumberValid = validPhoneNumber) }
    }

    private fun enterPassphrase(passphrase: String) {
        _state.update { it.copy(passphrase = passphrase) }
    }

    /**
     * State changes first so the UI shows the choice before the use case persists it.
     */
    private fun selectBiometricModality(biometricModality: BiometricModality) = launch {
        _state.update { it.copy(selectedBiometricModality = biometricModality) }
        updateBiometricModalityUseCase(biometricModality)
    }

    /**
     * Validation runs first; when it fails an event is sent and the screen never enters loading.
     */
    private fun onContinue() = launch {
        if (!checkIfAllFieldsAreValid()) {
            return@launch
        }
        loading()
        val userName = _state.value.userName
        val passphrase = _state.value.passphrase
        // checkIfAllFieldsAreValid has just rejected null or empty values, so this branch normally
        // runs; the result arrives later through stepChangeListener.
        if (userName != null && passphrase != null) {
            EdgeWalletWrapper.SignInFlow.submit(SignInStep.SignIn(SignInSubmission(userName, passphrase)))
        }
    }

    /**
     * Phone verification ends this screen's part of the flow: the listener is detached, the
     * account-creation flow is cleared, and loading gives way to content.
     */
    private fun handleVerifyPhone() = launch {
        clear()
        EdgeWalletWrapper.AccountCreationFlow.clear()
        showContent()
    }

    private fun updateSavedLanguage() = launch {
        updateSelectedLanguageUseCase()
    }

    /**
     * Same teardown as phone verification, plus updating the saved language through its own
     * launch.
     */
    private fun handleSignInSuccess() = launch {
        clear()
        EdgeWalletWrapper.AccountCreationFlow.clear()
        updateSavedLanguage()
        showContent()
    }

    /**
     * Matches substrings of the error description in order, so text containing both phrases counts
     * as invalid credentials. E.g. "User not found" sets showSignUpButton and shows the localized
     * no-user title; any unmatched description is shown as it is.
     */
    private fun handleSignInFailure(error: KS3Exception) = launch {
        if (error.description.contains("Invalid user credentials")) {
            showError(stringResourceProvider.getString(com.evtavio.ui.R.string.ks3UI_sign_in_error_invalid_credentials))
        } else if (error.description.contains("User not found")) {
            _state.update { it.copy(showSignUpButton = true) }
            showError(stringResourceProvider.getString(com.evtavio.ui.R.string.ks3UI_sign_in_error_no_user_title))
        } else {
            showError(error.description)
        }
    }

    /**
     * Checks the user name first, so at most one event is sent per call: a missing name reports
     * UserNameNotValidEvent even if the passphrase is also empty.
     */
    private suspend fun checkIfAllFieldsAreValid(): Boolean {
        val isValid: Boolean
        val passphrase = _state.value.passphrase

        if (checkIfUserNameValid()) {
            sendEvent(UserNameNotValidEvent)
            isValid = false
        } else if (passphrase.isNullOrEmpty()) {
            sendEvent(PassphraseNotValidEvent)
            isValid = false
        } else {
            isValid = true
        }
        return isValid
    }

    /**
     * Returns true when the user name is null or empty, so callers treat true as the invalid case.
     */
    private fun checkIfUserNameValid(): Boolean {
        val userName = _state.value.userName

        return userName.isNullOrEmpty()
    }

    /**
     * A direct toggle with no validation.
     */
    private fun showHideChangePasswordBottomSheet(show: Boolean) {
        _state.update { it.copy(showChangePasswordBottomSheet = show) }
    }

    /**
     * Needs only a user name; the passphrase is not checked for biometric sign-in.
     */
    private fun startBiometricCapture() = launch {
        if (!checkIfUserNameValid()) {
            // Open the capture sheet that matches the currently selected modality
            val selectedBiometricModality = _state.value.selectedBiometricModality
            // Both flags are set together, so at most one sheet opens: FACE gives face true and
            // finger false, FINGERPRINT the reverse, and a value matching neither closes both.
            _state.update {
                it.copy(
                    showFaceCaptureBottomSheet = selectedBiometricModality == BiometricModality.FACE,
                    showFingerCaptureBottomSheet = selectedBiometricModality == BiometricModality.FINGERPRINT
                )
            }
        } else {
            sendEvent(UserNameNotValidEvent)
        }
    }

    /**
     * Enters loading and closes the face sheet before submitting. A missing user name or missing
     * image bytes skip the submit and return to content with no error. The submission carries the
     * user name and image bytes but no passphrase.
     */
    private fun submitCapturedFace(faceCapturedResult: FaceCapturedResult) = launch {
        loading()
        _state.update { it.copy(showFaceCaptureBottomSheet = false) }
        val userName = _state.value.userName
        val faceImageBytes = faceCapturedResult.faceImageBytes
        if (userName != null && faceImageBytes != null) {
            EdgeWalletWrapper.SignInFlow.submit(
                SignInStep.SignIn(
                    SignInSubmission(
                        userName = userName,
                        biometricCaptureSubmission = BiometricCaptureSubmission(
                            biometricCaptureBytes = faceImageBytes
                        )
                    )
                )
            )
        } else {
            showContent()
        }
    }

    /**
     * Mirrors submitCapturedFace for fingerprints: loading, close the finger sheet, then submit
     * the user name with the fingerprint data, or fall back to content if either is null.
     */
    private fun submitCapturedFingerprints(fingerCaptureResult: FingerCaptureResult) = launch {
        loading()
        _state.update { it.copy(showFingerCaptureBottomSheet = false) }
        val userName = _state.value.userName
        val fingerprintData = fingerCaptureResult.fingerprintData
        if (userName != null && fingerprintData != null) {
            EdgeWalletWrapper.SignInFlow.submit(
                SignInStep.SignIn(
                    SignInSubmission(
                        userName = userName,
                        fingerprintsCaptureSubmission = FingerprintsCaptureSubmission(
                            fingerprintData = fingerprintData
                        )
                    )
                )
            )
        } else {
            showContent()
        }
    }

    /**
     * These toggles also let the UI close a capture sheet without submitting anything.
     */
    private fun showHideFaceCaptureBottomSheet(show: Boolean) {
        _state.update { it.copy(showFaceCaptureBottomSheet = show) }
    }

    private fun showHideFingerCaptureBottomSheet(show: Boolean) {
        _state.update { it.copy(showFingerCaptureBottomSheet = show) }
    }
    // endregion
}
