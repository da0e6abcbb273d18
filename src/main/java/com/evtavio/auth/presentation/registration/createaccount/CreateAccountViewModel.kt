/*
 * Drives a registration form: the screen sends Action values to perform, which writes each entry
 * into an internal state flow and re-runs the matching validator. The public state merges that
 * form state with the screen state supplied by the base class, so its screenState field always
 * comes from getScreenState. CreateAccount first checks the stored validation results, then
 * attaches a step listener to the shared account-creation flow and submits user data built from
 * the phone number and pass phrase. Later flow steps come back through that listener, which turns
 * registration errors into one-time events and, once the flow leaves the user-data step, detaches
 * itself and calls showContent.
 */
package com.evtavio.auth.presentation.registration.createaccount

import androidx.lifecycle.viewModelScope
import com.evtavio.auth.domain.UpdateSelectedLanguageUseCase
import com.evtavio.common.base.BaseViewModel
import com.evtavio.ks3common.error.KS3AccountAlreadyExistsException
import com.evtavio.common.model.Country
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.PasswordValidationState
import com.evtavio.common.model.PasswordValidationStatus
import com.evtavio.common.model.ScreenState
import com.evtavio.common.usecase.ValidateEmailUseCase
import com.evtavio.common.usecase.ValidatePasswordUseCase
import com.evtavio.common.usecase.ValidatePhoneNumberUseCase
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.models.flowsubmission.PasscodeSubmission
import com.evtavio.ks3common.models.flowsubmission.TermsSubmission
import com.evtavio.ks3common.models.flowsubmission.UserDataAuthSubmission
import com.evtavio.ks3edgewallet.core.flow.Error
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.Loading
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationStep
import com.evtavio.ui.models.HeaderTextResModel
import com.evtavio.ui.models.IAgreeTextItems
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Validators and the language use case are injected, but the account-creation flow is reached
 * statically through EdgeWalletWrapper, so the listener added there has to be removed explicitly,
 * as handleNextStep and onCleared do.
 */
@HiltViewModel
class CreateAccountViewModel @Inject constructor(
    private val validatePhoneNumberUseCase: ValidatePhoneNumberUseCase,
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val validatePasswordUseCase: ValidatePasswordUseCase,
    private val updateSelectedLanguageUseCase: UpdateSelectedLanguageUseCase
) : BaseViewModel() {

    // Internal state
    internal val _state = MutableStateFlow(State())

    // Public state
    val state: StateFlow<State> = combine(
        getScreenState(),
        _state
    ) { screenState, accountState ->
        accountState.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * Called by the account-creation flow for each step after a submit. An Error step first goes
     * to handleErrorStep; separately, any step that is neither ProvideUserData nor Loading
     * triggers handleNextStep, so one step can pass through both branches. While the step is
     * ProvideUserData the listener stays attached.
     */
    private val walletSetupStepChangeListener: (FlowStep) -> Unit = {
        if (it is Error) {
            handleErrorStep(it)
        }
        if (it !is AccountRegistrationStep.ProvideUserData) {
            if (it !is Loading) {
                handleNextStep()
            }
        }
    }

    /**
     * Maps registration errors to screen reactions. A failed email verification drops the stored
     * token and OTP flag, so a fresh code is needed. An existing email and a disallowed domain are
     * both reported as an existing account, and a failed OTP generation becomes
     * OTPGenerationFailedEvent.
     */
    private fun handleErrorStep(error: Error) = launch {
        when (error) {
            is AccountRegistrationStep.Error.EmailVerificationFailed -> {
                _state.update {
                    it.copy(
                        token = null,
                        isOTPGenerated = false
                    )
                }
            }

            is AccountRegistrationStep.Error.EmailAlreadyExists,
            is AccountRegistrationStep.Error.EmailDomainNotAllowed -> {
                handleAccountExistsError()
            }

            is AccountRegistrationStep.Error.OTPCodeGenerationFailed -> {
                sendEvent(OTPGenerationFailedEvent)
            }

            else -> {
                // A taken account reaches here as the cause of the SDK's registration error (as in
                // CreateAccountViewModelHandleErrorStep). Errors not handled on this screen are passed to the shared handler.
                if (error.error?.internalError is KS3AccountAlreadyExistsException) handleAccountExistsError()
                else globalErrorListener(error)
            }
        }
    }

    /**
     * Emits AccountExistsEvent only and leaves the state unchanged; it is internal, so it is
     * reachable from outside the class within the module.
     */
    internal fun handleAccountExistsError() = launch {
        sendEvent(AccountExistsEvent)
    }

    private fun updateSavedLanguage() = launch{
        updateSelectedLanguageUseCase()
    }

    /**
     * Runs once the flow has moved past the user-data step. It saves the language choice in its
     * own launch, detaches the listener so later steps no longer reach this screen, and then calls
     * showContent.
     */
    private fun handleNextStep() = launch {
        updateSavedLanguage()
        EdgeWalletWrapper.AccountCreationFlow.removeStepChangeListener(walletSetupStepChangeListener) // Remove the step change listener
        showContent()
    }

    /**
     * The listener lambda captures this ViewModel, so it is detached here too, covering the case
     * where the flow never advanced past the user-data step.
     */
    override fun onCleared() {
        EdgeWalletWrapper.AccountCreationFlow.removeStepChangeListener(walletSetupStepChangeListener)
        super.onCleared()
    }

    // Action function
    fun perform(action: Action) {
        // The when covers the sealed Action exhaustively, so a new action needs a branch here.
        // Each handler it calls is wrapped in launch.
        when (action) {
            is Action.EnterFirstName -> enterFirstName(action.firstName)
            is Action.EnterLastName -> enterLastName(action.lastName)
            is Action.EnterPhoneNumber -> enterPhoneNumber(
                action.phoneNumber,
                action.selectedCountry
            )

            is Action.EnterEmailAddress -> enterEmailAddress(action.emailAddress)
            is Action.EnterPassPhrase -> enterPassPhrase(action.passPhrase)
            is Action.EnterConfirmPassPhrase -> enterConfirmPassPhrase(action.confirmPassPhrase)
            is Action.AgreeToPrivacyPolicy -> agreeToPrivacyPolicy(action.agreed)
            is Action.AgreeToTermsOfUse -> agreeToTermsOfUse(action.agreed)
            is Action.ShowAgreeToPrivacyPolicyDialog -> showAgreeToPrivacyPolicyDialog(action.show)
            is Action.ShowHideAgreeToTermsOfUseDialog -> showHideAgreeToTermsOfUseDialog(action.show)
            is Action.CreateAccount -> createAccount()
            is Action.DismissErrorDialog -> dismissErrorDialog()
        }
    }

    /**
     * The raw text is stored before validation, so the field keeps what was typed even when it
     * fails.
     */
    private fun enterFirstName(firstName: String) = launch{
        _state.update { it.copy(firstName = firstName) }
        validateFAN(firstName)
    }

    // Validate First Name
    private fun validateFAN(firstName: String){
        // The input is valid only when it is non-blank, all digits and exactly 13 or 16 characters
        // long. For example, "1234567890123" passes, while "123456789012a" fails the digit check.
        // An empty string passes the all check vacuously but fails isNotBlank.
        val containsOnlyDigits = firstName.all { it.isDigit() }
        val validLength = firstName.length == 13 || firstName.length == 16
        val isValid = firstName.isNotBlank() && containsOnlyDigits && validLength
        _state.update { it.copy(isFirstNameValid = isValid) }
    }

    private fun enterLastName(lastName: String) = launch {
        _state.update { it.copy(lastName = lastName) }
        validateLastName(lastName)
    }

    // Validate Last Name
    private fun validateLastName(lastName: String){
        // Whitespace-only input is invalid; no length or character rules apply.
        val isValid = lastName.isNotBlank()
        _state.update { it.copy(isLastNameValid = isValid) }
    }

    private fun enterPhoneNumber(
        phoneNumber: String,
        selectedCountry: Country
    ) = launch{
        _state.update { it.copy(phoneNumber = phoneNumber) }
        validatePhoneNumber(phoneNumber, selectedCountry)
    }

    // Validate Phone Number
    private fun validatePhoneNumber(phoneNumber: String, selectedCountry: Country) {
        // The country code is upper-cased before the use case sees it. The selected country is
        // saved next to the result, so it stays in state even when the number is rejected.
        val isValid = validatePhoneNumberUseCase(
            phoneNumber = phoneNumber,
            selectedCountryISO2 = selectedCountry.iso2.uppercase()
        )
        _state.update {
            it.copy(
                selectedPhoneNumberCountry = selectedCountry,
                isPhoneNumberValid = isValid
            )
        }
    }

    private fun enterEmailAddress(emailAddress: String) = launch {
        _state.update { it.copy(emailAddress = emailAddress) }
        validateEmail(emailAddress)
    }

    // Validate Email Address
    private fun validateEmail(email: String) {
        val isValid = validateEmailUseCase(email)
        _state.update { it.copy(isEmailAddressValid = isValid) }
    }

    private fun enterPassPhrase(passPhrase: String) = launch {
        _state.update { it.copy(passPhrase = passPhrase) }
        validatePassPhrase(passPhrase)

        // An already-entered confirmation is re-checked against the new pass phrase. For example,
        // with confirmation "abc", editing the pass phrase from "abc" to "abd" turns
        // isConfirmPassPhraseMatch from true to false. A blank confirmation is skipped and keeps
        // its previous flag.
        if (_state.value.confirmPassPhrase.isNullOrBlank().not()) {
            validateConfirmPassPhrase(_state.value.confirmPassPhrase ?: "")
        }
    }

    // Validate Pass Phrase
    private fun validatePassPhrase(passPhrase: String) {
        // Two separate results are kept: the overall validation state, which
        // checkIfAllFieldsAreValid requires to be PasswordCorrectState, and the per-rule status.
        val result = validatePasswordUseCase(passPhrase)
        val passwordStatus = validatePasswordUseCase.getDetailedStatus(passPhrase)
        _state.update {
            it.copy(
                passPhraseValidationState = result,
                passwordValidationStatus = passwordStatus
            )
        }
    }

    private fun enterConfirmPassPhrase(confirmPassPhrase: String) = launch {
        _state.update { it.copy(confirmPassPhrase = confirmPassPhrase) }
        validateConfirmPassPhrase(confirmPassPhrase)

    }

    // Validate Confirm Pass Phrase
    private fun validateConfirmPassPhrase(confirmPassPhrase: String) {
        // Compares against the pass phrase currently in state. While no pass phrase has been
        // entered (null), every confirmation, even an empty one, is a mismatch.
        val isValid = confirmPassPhrase == _state.value.passPhrase
        _state.update { it.copy(isConfirmPassPhraseMatch = isValid) }
    }

    private fun showHideAgreeToTermsOfUseDialog(show: Boolean) = launch {
        _state.update { it.copy(showAgreeToTermsOfUseDialog = show) }
    }

    private fun agreeToTermsOfUse(agreed: Boolean) = launch {
        _state.update { it.copy(agreedToTermsOfUse = agreed) }
    }

    private fun showAgreeToPrivacyPolicyDialog(show: Boolean) = launch {
        _state.update { it.copy(showAgreeToPrivacyPolicyDialog = show) }
        // Opening the dialog withdraws any earlier consent, so the policy counts as agreed only
        // after a fresh AgreeToPrivacyPolicy(true).
        if (show) {
            agreeToPrivacyPolicy(false)
        }
    }

    private fun agreeToPrivacyPolicy(agreed: Boolean) = launch {
        _state.update { it.copy(agreedToPrivacyPolicy = agreed) }
        // Agreeing clears the error flag set by a failed submit; declining leaves that flag as it
        // was.
        if (agreed) {
            _state.update { it.copy(agreedToPrivacyError = false) }
        }
    }

    // Check if all fields are valid and create account
    private fun createAccount() = launch{
        // Nothing is submitted when validation fails, because checkIfAllFieldsAreValid has already
        // sent the event for the first failing check.
        if (checkIfAllFieldsAreValid()) {
            loading()
            // Reads the combined public state and unwraps each nullable value in turn. A null at
            // any level leads to the same generic error message.
            state.value.phoneNumber?.let { phone ->
                state.value.passPhrase?.let { password ->
                    state.value.confirmPassPhrase?.let { confirmPassword ->
                        EdgeWalletWrapper.AccountCreationFlow.addStepChangeListener(
                            walletSetupStepChangeListener
                        ) // Add the step change listener
                        // The listener was attached just before this call, so steps produced in
                        // response to the submission reach walletSetupStepChangeListener.
                        EdgeWalletWrapper.AccountCreationFlow.submit(
                            AccountRegistrationStep.ProvideUserData(
                                UserDataAuthSubmission(
                                    // The phone number also serves as email and username
                                    email = phone,
                                    username = phone,
                                    phone = phone,
                                    passcode = PasscodeSubmission(
                                        password,
                                        confirmPassword
                                    ),
                                    terms = TermsSubmission(
                                        isSubmitted = state.value.agreedToTermsOfUse
                                    ),
                                    privacyPolicy = TermsSubmission(
                                        isSubmitted = state.value.agreedToPrivacyPolicy
                                    )
                                )
                            )
                        )
                    } ?: run {
                        sendEvent(OneTimeEvent.ErrorMessage("Error creating account"))
                    }
                } ?: run {
                    sendEvent(OneTimeEvent.ErrorMessage("Error creating account"))
                }
            } ?: run {
                sendEvent(OneTimeEvent.ErrorMessage("Error creating account"))
            }
        }
    }

    // Function to check if all fields are valid
    private suspend fun checkIfAllFieldsAreValid(): Boolean {
        // Works on one snapshot of the form and checks in a fixed order: phone, pass phrase,
        // confirmation, terms, then privacy. It returns false at the first failure after sending
        // that check's event, and returns true only when all five pass.
        with(_state.value) {
            // Only an explicit false or a missing number fails here. Because enterPhoneNumber
            // stores the number and then validates it, a stored number normally carries a flag.
            if (isPhoneNumberValid == false || phoneNumber == null) {
                sendEvent(PhoneNotValidEvent)
                return false
            }

            if (passPhraseValidationState != PasswordValidationState.PasswordCorrectState) {
                sendEvent(PassPhraseNotValidEvent)
                return false
            }

            // A null flag means no confirmation was ever entered, and that also fails.
            if (isConfirmPassPhraseMatch == false || isConfirmPassPhraseMatch == null) {
                sendEvent(ConfirmPassPhraseNotMatchEvent)
                return false
            }

            if (!agreedToTermsOfUse) {
                // Both consent checks also raise an error flag in state. Agreeing to the privacy
                // policy later clears its flag through agreeToPrivacyPolicy.
                _state.update { it.copy(agreedToTermsOfUseError = true) }
                sendEvent(TermsOfUseNotAcceptedEvent)
                return false
            }

            if (!agreedToPrivacyPolicy) {
                _state.update { it.copy(agreedToPrivacyError = true) }
                sendEvent(PrivacyPolicyNotAcceptedEvent)
                return false
            }

            return true
        }
    }

    private fun dismissErrorDialog() = launch {
        // The flag and the error type are cleared together, so no stale error type remains after
        // dismissal.
        _state.update { it.copy(showErrorDialog = false, errorType = null) }
    }

    // Action for UI
    sealed class Action {
        /**
         * Each action maps to one handler in perform. Text actions carry the whole field value,
         * which the handler stores in place of the previous value.
         */
        data class EnterFirstName(val firstName: String) : Action()
        data class EnterLastName(val lastName: String) : Action()
        data class EnterPhoneNumber(
            val phoneNumber: String,
            val selectedCountry: Country
        ) : Action()

        data class EnterEmailAddress(val emailAddress: String) : Action()
        data class EnterPassPhrase(val passPhrase: String) : Action()
        data class EnterConfirmPassPhrase(val confirmPassPhrase: String) : Action()
        data class AgreeToTermsOfUse(val agreed: Boolean) : Action()
        data class AgreeToPrivacyPolicy(val agreed: Boolean) : Action()
        data class ShowHideAgreeToTermsOfUseDialog(val show: Boolean) : Action()
        data class ShowAgreeToPrivacyPolicyDialog(val show: Boolean) : Action()
        data object CreateAccount : Action()
        data object DismissErrorDialog : Action()
    }

    // State for UI
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val firstName: String? = null,
        val isFirstNameValid: Boolean? = null,
        val lastName: String? = null,
        val isLastNameValid: Boolean? = null,
        val phoneNumber: String? = null,
        val selectedPhoneNumberCountry: Country = Country.defaultCountry,
        val isPhoneNumberValid: Boolean? = null,
        val emailAddress: String? = null,
        val isEmailAddressValid: Boolean? = null,
        val passPhrase: String? = null,
        val passPhraseValidationState: PasswordValidationState? = null,
        val passwordValidationStatus: PasswordValidationStatus = PasswordValidationStatus(false, false, false, false, false),
        val confirmPassPhrase: String? = null,
        val isConfirmPassPhraseMatch: Boolean? = null,
        val agreedToTermsOfUse: Boolean = false,
        val agreedToTermsOfUseError: Boolean = false,
        val agreedToPrivacyPolicy: Boolean = false,
        val agreedToPrivacyError: Boolean = false,
        val showAgreeToTermsOfUseDialog: Boolean = false,
        val showAgreeToPrivacyPolicyDialog: Boolean = false,
        val termsOfServiceContent: List<HeaderTextResModel> = IAgreeTextItems.termsOfServiceTextItems,
        val privacyPolicyContent: List<HeaderTextResModel> = IAgreeTextItems.privacyPolicyTextItems,
        val token: String? = null,
        val isOTPGenerated: Boolean = false,
        val showErrorDialog: Boolean = false,
        val errorType: ErrorType? = null
    )

    /**
     * One-shot signals passed to sendEvent. The phone, pass phrase, confirmation, terms and
     * privacy events come from checkIfAllFieldsAreValid, the OTP event from handleErrorStep, and
     * the account-exists event from handleAccountExistsError.
     */
    object FirstNameNotValidEvent : OneTimeEvent()
    object LastNameNotValidEvent : OneTimeEvent()
    object PhoneNotValidEvent : OneTimeEvent()
    object EmailNotValidEvent : OneTimeEvent()
    object PassPhraseNotValidEvent : OneTimeEvent()
    object ConfirmPassPhraseNotMatchEvent : OneTimeEvent()
    object TermsOfUseNotAcceptedEvent : OneTimeEvent()
    object PrivacyPolicyNotAcceptedEvent : OneTimeEvent()
    object OTPGenerationFailedEvent : OneTimeEvent()
    object AccountExistsEvent : OneTimeEvent()

}
