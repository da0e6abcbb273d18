/*
 * Drives the phone-number verification screen used by both the account-creation and the sign-in
 * flow of EdgeWalletWrapper. Fetch reads the phone number from the current step, attaches a step
 * listener to whichever flow is in progress and requests a one-time code. The user types the code,
 * or the SMS retriever fills it in. Verify checks the code with OtpManager, then submits a
 * VerifyPhone step with isVerified true or false to the active flow. A one-second countdown and
 * several flags in State steer the UI. initializeSmsRetriever must run before the code is
 * generated, or no SMS consent request is started, and cleanupSmsRetriever should pair with it.
 */
package com.evtavio.auth.presentation.registration.verification

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.Logger
import com.evtavio.common.utils.StringResourceProvider
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.holderservice.otp.OtpManager
import com.evtavio.holderservice.otp.SmsRetrieverHelper
import com.evtavio.ks3common.models.flowsubmission.ContactType
import com.evtavio.ks3common.models.flowsubmission.ContactVerificationSubmission
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationStep
import com.evtavio.ks3edgewallet.core.flow.signin.SignInStep
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class VerifyPhoneNumberViewModel @Inject constructor(
    private val otpManager: OtpManager,
    private val stringResourceProvider: StringResourceProvider,
) : BaseViewModel() {

    /**
     * Exists only between initializeSmsRetriever and cleanupSmsRetriever; while it is null,
     * handleOTPGenerated and handleSmsConsentResult skip the SMS steps without error.
     */
    private var smsRetrieverHelper: SmsRetrieverHelper? = null
    /**
     * One unit per second of countdown, since startCountdown subtracts 1 after each 1000 ms delay:
     * 60 reaches 0 after about a minute.
     */
    private val initialCountDownValue = 60
    private val _state = MutableStateFlow(State())
    private val _countdown = MutableStateFlow(initialCountDownValue)

    /**
     * The UI reads this combined flow, not _state: screenState and countdown always come from
     * their own sources. For example, with _countdown at 45, state.countdown is 45 whatever
     * _state.countdown holds. Eagerly starts collecting as soon as the view model is built.
     */
    val state: StateFlow<State> = combine(
        screenState,
        _state,
        _countdown
    ) { screenState, state, countDown ->
        state.copy(screenState = screenState, countdown = countDown)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * Reacts only to VerifyFail steps of either flow and ignores every other step; it is attached
     * in fetch and detached in onCleared.
     */
    private val stepChangeListener: (FlowStep) -> Unit = {
        Log.d("ATG", "stepChangeListener $it")

        when (it) {
            is AccountRegistrationStep.VerifyFail -> {
                showFailAttemptsError(it.availableAttempts)

            }
            is SignInStep.VerifyFail -> {
                showFailAttemptsError(it.availableAttempts)

            }
            else -> {

            }
        }
    }

    fun perform(action: Action) {
        when (action) {
            is Action.Fetch -> fetch()
            is Action.EnterCode -> enterCode(action.code)
            is Action.Verify -> verify()
            is Action.ResendCode -> resendCode()
        }
    }

    fun initializeSmsRetriever(context: Context, activityResultLauncher: ActivityResultLauncher<Intent>) {
        // Auto-received codes go through enterCode, so they get the same six-character validation
        // as typed ones. A failure to launch the consent intent is logged and swallowed, leaving
        // manual entry as the fallback.
        smsRetrieverHelper = SmsRetrieverHelper(
            context,
            onOtpReceived = { otp: String ->
                enterCode(otp)
                Logger.d("OTP auto-filled")
            },
            onConsentRequired = { consentIntent: Intent ->
                Logger.d("conset required")
                try {
                    activityResultLauncher.launch(consentIntent)
                } catch (e: Exception) {
                    Log.e("ViewModel", "Error launching consent intent", e)

                }
            }
        )
        // The receiver is registered at once, so SMS messages can be caught even before a code is
        // generated.
        smsRetrieverHelper!!.registerReceiver()
    }

    /**
     * Passes the result of the consent activity on to the helper, which is expected to end in
     * onOtpReceived.
     */
    fun handleSmsConsentResult(data: Intent?) {
        smsRetrieverHelper?.handleConsentResult(data)
    }

    fun cleanupSmsRetriever() {
        smsRetrieverHelper?.unregisterReceiver()
        smsRetrieverHelper = null
    }

    /**
     * A known count of remaining attempts gives a pluralised message; without one, only the
     * showError flag is set.
     */
    private fun showFailAttemptsError(attemps: Int?){
            if(attemps != null){
                showAttemptsError(attemps)
            }else{
                showError()
            }

        }

    private fun fetch() = launch {
        val acFlow = EdgeWalletWrapper.AccountCreationFlow.currentStep
        when (val step = acFlow) {
            is AccountRegistrationStep.VerifyPhone -> {
                // The phone number is copied only when the account-creation step is VerifyPhone;
                // in the sign-in flow phoneNumber stays null.
                _state.update { it.copy(phoneNumber = step.phoneNumber) }
            }
            else -> {

            }
        }
        val accountCreation = EdgeWalletWrapper.AccountCreationFlow.isInProgress()
        val signIn = EdgeWalletWrapper.SignInFlow.isInProgress()
        // Account creation is checked first, so if both flows report progress, only account
        // creation gets the listener.
        if(accountCreation){
            EdgeWalletWrapper.AccountCreationFlow.addStepChangeListener(stepChangeListener)
        } else if(signIn){
            EdgeWalletWrapper.SignInFlow.addStepChangeListener(stepChangeListener)
        }
        generateOTP()
    }

    private fun enterCode(code: String) {
        _state.update { it.copy(enteredCode = code) }
        validateEnteredCode(code)
    }

    private fun validateEnteredCode(code: String) {
        // Only length is checked: "12345" is invalid, "123456" is valid, and "abcdef" also counts
        // as valid.
        _state.update { it.copy(isValidCode = code.length == 6) }
    }

    private fun generateOTP() = launch {
        loading()
        // Resetting the countdown and clearing every flag before the request removes any earlier
        // failure state and disables resend until this attempt fails.
        _countdown.value = initialCountDownValue

        _state.update {
            it.copy(
                isOtpGenerated = false,
                isResendEnabled = false,
                isOtpGenerationFailed = false,
                isOtpVerificationFailed = false
            )
        }

         val userData = EdgeWalletWrapper.Storage.userData
        // The user data is read before this one-second pause and the token list after it.
        delay(1000)
        val apiToken = EdgeWalletWrapper.Storage.getTokenList().firstOrNull()

        Logger.d("api token : ${apiToken != null}")
        Logger.d("fin  : ${userData?.name}")

        // Both the user name and the first token's value are required; if either is missing, no
        // request is made and the screen moves straight to the generation-failure state.
        if (apiToken?.value != null && userData?.name != null) {
            otpManager.generateOTP(
                finId = userData.name!!, apiToken = apiToken.value!!,
                onSuccess = { isGenerated ->
                    Log.d("ATG", "is opt generated $isGenerated")
                    if (isGenerated) handleOTPGenerated() else handleOTPFailure()
                },
                onError = {
                    Log.d("ATG", "otp generation failed ")
                    handleOTPFailure()
                }
            )
        } else {
            handleOTPFailure()
        }
    }

    private fun verifyOTP(otp: String) = launch {
        loading()
         val userData = EdgeWalletWrapper.Storage.userData
        delay(1000)
        val apiToken = EdgeWalletWrapper.Storage.getTokenList().firstOrNull()
        val userName = userData?.name
        val apiTokenValue = apiToken?.value
        // With no user name or token value, no verification request is sent.
        if (userName != null && apiTokenValue != null) {
            // The same user name and first token as in generation are used for verification.
            otpManager.verifyOTP(
                finId = userName, userOTP = otp, apiToken = apiTokenValue,
                onSuccess = { verified -> if (verified) handleSuccess(otp) else handleFailure() },
                onError = { handleFailure() }
                )
        } else {
            sendEvent(OneTimeEvent.ErrorMessage(message = "Error verifying the phone number"))
            showContent()
        }
    }

    private fun handleFailure() = launch {
        // A failed verification ends the countdown and enables resend at once, so a new code can
        // be requested right away.
        _countdown.value = 0
        _state.update { it.copy(isResendEnabled = true, isOtpVerificationFailed = true) }

        // The code submitted is whatever the combined state holds now, not the otp that was
        // verified; a null code only produces an error event.
        state.value.enteredCode?.let {
            val contactVerificationSubmission = ContactVerificationSubmission(it, ContactType.PHONE)
            val accountCreation = EdgeWalletWrapper.AccountCreationFlow.isInProgress()
            val signIn = EdgeWalletWrapper.SignInFlow.isInProgress()
            if(accountCreation){
                EdgeWalletWrapper.AccountCreationFlow.submit(
                    AccountRegistrationStep.VerifyPhone(
                        contactVerificationSubmission = contactVerificationSubmission,
                        isVerified = false
                    )
                )
            } else if(signIn){
                EdgeWalletWrapper.SignInFlow.submit(
                    SignInStep.VerifyPhone(
                        contactVerificationSubmission = contactVerificationSubmission,
                        isVerified = false
                    )
                )
            } else {
                Logger.e("Invalid flow step")
                sendEvent(OneTimeEvent.ErrorMessage(message = "Invalid flow step"))
            }
        } ?: run {
            Logger.e("Error verifying the phone number")
            sendEvent(OneTimeEvent.ErrorMessage(message = "Error verifying the phone number"))
        }
        showContent()
    }

    /**
     * Like handleFailure, but for generation: nothing is submitted to either flow.
     */
    private fun handleOTPFailure() = launch {
        _countdown.value = 0
        _state.update { it.copy(isResendEnabled = true, isOtpGenerationFailed = true) }
        showContent()
    }

    private fun handleOTPGenerated() = launch {
        _state.update {
            it.copy(
                isOtpGenerated = true,
                isOtpGenerationFailed = false,
                isOtpVerificationFailed = false
            )
        }
        showContent()
        // The countdown and the SMS consent request start only after the server confirms that a
        // code was generated.
        startCountdown()
        smsRetrieverHelper?.startSmsUserConsent()
    }

    private fun showError(){
        _state.update { it.copy(showError = true) }
    }
    private fun showAttemptsError(attemps: Int){
        _state.update {
            // The showError flag is set at once by update; the pluralised message is sent from a
            // separate coroutine.
            launch {
                showError(buildPluralStringWithArg(attemps))
            }
            it.copy(showError = true)
        }
    }

    /**
     * The template is chosen for count and then formatted with the same count; for example, count
     * 2 selects the plural form for 2 and puts 2 into its placeholder.
     */
    private fun buildPluralStringWithArg(count: Int): String {
        val pluralStringResourceId = com.evtavio.ui.R.plurals.ks3UI_login_you_have_one_more_attempt
        val pluralStringTemplate = stringResourceProvider.getPluralString(pluralStringResourceId , count)
        return String.format(pluralStringTemplate, count)
    }

    /**
     * The stored enteredCode is used; isValidCode is not consulted here, so a short code still
     * reaches verifyOTP.
     */
    private fun verify() = launch {
        loading()
        showCodeInvalid(false)
        state.value.enteredCode?.let {
            verifyOTP(it)
        } ?: run {
            sendEvent(OneTimeEvent.ErrorMessage(message = "Error verifying the phone number"))
            showContent()
        }
    }

    /**
     * Mirrors handleFailure but submits isVerified = true and leaves the countdown and resend
     * flags unchanged.
     */
    private fun handleSuccess(otp: String) = launch {
            state.value.enteredCode?.let {
                val contactVerificationSubmission = ContactVerificationSubmission(it, ContactType.PHONE)
                val accountCreation = EdgeWalletWrapper.AccountCreationFlow.isInProgress()
                val signIn = EdgeWalletWrapper.SignInFlow.isInProgress()
                if(accountCreation){
                    EdgeWalletWrapper.AccountCreationFlow.submit(
                        AccountRegistrationStep.VerifyPhone(
                            contactVerificationSubmission = contactVerificationSubmission,
                            isVerified = true
                        )
                    )
                } else if(signIn){
                    EdgeWalletWrapper.SignInFlow.submit(
                        SignInStep.VerifyPhone(
                            contactVerificationSubmission = contactVerificationSubmission,
                            isVerified = true
                        )
                    )
                } else {
                    Logger.e("Invalid flow step")
                    sendEvent(OneTimeEvent.ErrorMessage(message = "Invalid flow step"))
                }
            } ?: run {
                Logger.e("Error verifying the phone number")
                sendEvent(OneTimeEvent.ErrorMessage(message = "Error verifying the phone number"))
            }
        showContent()
    }

    /**
     * A generation counter for countdown loops: each startCountdown claims a new number, and older
     * loops stop when theirs no longer matches.
     */
    private var countdownRun = 0

    private fun startCountdown() = launch {
        val run = ++countdownRun
        _countdown.value = initialCountDownValue
        // For example, if loop 1 is at 30 and a new call sets countdownRun to 2 and the value to
        // 60, loop 1 wakes, sees the mismatch and exits without decrementing.
        while (run == countdownRun && _countdown.value > 0) {
            delay(1000)
            if (run == countdownRun && _countdown.value > 0) _countdown.value -= 1
        }
    }

    private fun resendCode() = launch {
        Logger.d("resend code ${state.value.isResendEnabled}")

        // Only handleFailure and handleOTPFailure set isResendEnabled, and generateOTP clears it,
        // so a countdown that simply reaches zero does not enable resend.
        if (!state.value.isResendEnabled) return@launch
        Logger.d("resend code")

        generateOTP() // Resend OTP
    }

    private fun showCodeInvalid(show: Boolean) {}

    /**
     * Removes the listener from both flows, because fetch may have added it to either one.
     */
    override fun onCleared() {
        EdgeWalletWrapper.AccountCreationFlow.removeStepChangeListener(stepChangeListener)
        EdgeWalletWrapper.SignInFlow.removeStepChangeListener(stepChangeListener)
        super.onCleared()
    }

    /**
     * screenState and countdown here are defaults only; the public state always overwrites them
     * with the separate flows.
     */
    data class State(
        val screenState: ScreenState = ScreenState.None,
        val phoneNumber: String? = null,
        val enteredCode: String? = null,
        val isValidCode: Boolean = false,
        val isOtpGenerated: Boolean = false,
        val isResendEnabled: Boolean = false,
        val countdown: Int = 60,
        val isOtpGenerationFailed: Boolean = false,
        val isOtpVerificationFailed: Boolean = false,
        val isNextButtonEnabled: Boolean = false,
        val showError: Boolean = false
    )

    /**
     * Every UI request enters through perform, which maps each action to one private handler.
     */
    sealed class Action {
        data object Fetch : Action()
        data class EnterCode(val code: String) : Action()
        data object Verify : Action()
        data object ResendCode : Action()
    }

}
