package com.evtavio.auth

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evtavio.auth.domain.GetBiometricModalityUseCase
import com.evtavio.auth.domain.UpdateBiometricModalityUseCase
import com.evtavio.auth.domain.UpdateSelectedLanguageUseCase
import com.evtavio.auth.presentation.login.locked.AppLockedViewModel
import com.evtavio.auth.presentation.login.withbiometrics.LogInWithBiometricsViewModel
import com.evtavio.auth.presentation.registration.createaccount.CreateAccountViewModel
import com.evtavio.auth.presentation.registration.createaccount.CreateAccountViewModel.Action as Create
import com.evtavio.auth.presentation.registration.verification.VerifyPhoneNumberViewModel
import com.evtavio.auth.presentation.signin.SignInViewModel
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.Country
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.usecase.ValidateEmailUseCase
import com.evtavio.common.usecase.ValidatePasswordUseCase
import com.evtavio.common.usecase.ValidatePhoneNumberUseCase
import com.evtavio.common.utils.StringResourceProvider
import com.evtavio.datastore.LocalDataStoreImpl
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.holderservice.otp.OtpManager
import com.evtavio.ks3edgewallet.core.flow.Error
import com.evtavio.ks3edgewallet.core.flow.errors.KS3BiometricsAuthNotAvailableFailedException
import com.evtavio.ks3edgewallet.core.flow.login.FailAttemptStep
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The rules the auth view models apply before anything reaches the wallet SDK. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthRulesTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val dataStore by lazy { LocalDataStoreImpl(context) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Collects the view model's one-time events on the main thread. */
    private fun BaseViewModel.events(): List<OneTimeEvent> {
        val events = mutableListOf<OneTimeEvent>()
        CoroutineScope(Dispatchers.Main.immediate).launch { eventFlow.collect { events += it } }
        return events
    }

    @Test
    fun createAccountReportsOnlyTheFirstFailingCheckInItsOrder() {
        val vm = CreateAccountViewModel(
            ValidatePhoneNumberUseCase(context), ValidateEmailUseCase(), ValidatePasswordUseCase(),
            UpdateSelectedLanguageUseCase(dataStore)
        )
        val events = vm.events()
        val steps = listOf(
            Create.EnterPhoneNumber("+1 650 253 0000", Country.fromISO2("us")),
            Create.EnterPassPhrase("Secret#123"),
            Create.EnterConfirmPassPhrase("Secret#123"),
            Create.AgreeToTermsOfUse(true),
        )
        // Each attempt sends one event; fixing that field moves the failure to the next check.
        vm.perform(Create.CreateAccount); idle()
        steps.forEach { vm.perform(it); vm.perform(Create.CreateAccount); idle() }
        assertEquals(
            listOf(
                CreateAccountViewModel.PhoneNotValidEvent,
                CreateAccountViewModel.PassPhraseNotValidEvent,
                CreateAccountViewModel.ConfirmPassPhraseNotMatchEvent,
                CreateAccountViewModel.TermsOfUseNotAcceptedEvent,
                CreateAccountViewModel.PrivacyPolicyNotAcceptedEvent,
            ),
            events
        )
        assertTrue(vm.state.value.agreedToPrivacyError)
    }

    @Test
    fun signInAsksForTheUserNameFirstThenTheEmptyPassphrase() {
        val vm = SignInViewModel(
            StringResourceProvider(context), UpdateBiometricModalityUseCase(dataStore),
            GetBiometricModalityUseCase(dataStore), ValidatePhoneNumberUseCase(context),
            UpdateSelectedLanguageUseCase(dataStore)
        )
        val events = vm.events()
        vm.perform(SignInViewModel.Action.OnContinue); idle()
        vm.perform(SignInViewModel.Action.EnterPhoneNumber("+1 650 253 0000", Country.fromISO2("us")))
        vm.perform(SignInViewModel.Action.EnterPassphrase(""))
        vm.perform(SignInViewModel.Action.OnContinue); idle()
        assertEquals(listOf(SignInViewModel.UserNameNotValidEvent, SignInViewModel.PassphraseNotValidEvent), events)
        assertFalse(vm.state.value.screenState is ScreenState.Loading)
    }

    @Test
    fun anOtpCodeIsValidOnlyAtSixCharacters() {
        val vm = VerifyPhoneNumberViewModel(OtpManager("http://127.0.0.1:9/"), StringResourceProvider(context))
        val valid = listOf("12345", "123456", "1234567").map {
            vm.perform(VerifyPhoneNumberViewModel.Action.EnterCode(it)); idle()
            vm.state.value.isValidCode
        }
        assertEquals(listOf(false, true, false), valid)
    }

    @Test
    fun theLockOutCountsDownAsMinutesAndSecondsThenClears() {
        // The login flow's step after too many failed attempts.
        EdgeWalletWrapper.LoginFlow.currentStep = FailAttemptStep(leftSecondsToNextAttempt = 65)
        try {
            val vm = AppLockedViewModel()
            vm.perform(AppLockedViewModel.Action.Setup); idle()
            assertEquals("01:05", vm.state.value.timeLeft)
            assertTrue(vm.state.value.isWaiting)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            assertEquals("00:59", vm.state.value.timeLeft)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            assertFalse(vm.state.value.isWaiting)
            assertNull(vm.state.value.timeLeft)
        } finally {
            EdgeWalletWrapper.LoginFlow.currentStep = null
        }
    }

    @Test
    fun biometricsNotAvailableShowsTheFailedLoginWithItsWayOut() {
        val vm = LogInWithBiometricsViewModel()
        vm.perform(LogInWithBiometricsViewModel.Action.Setup); idle()
        try {
            // The login flow's step when a capture carries no biometric data.
            EdgeWalletWrapper.LoginFlow.notifyListeners(Error(KS3BiometricsAuthNotAvailableFailedException())); idle()
            // Failed: the error text with Try again and the passphrase instead.
            assertEquals(false, vm.state.value.isSuccessVerification)
        } finally {
            EdgeWalletWrapper.LoginFlow.stepChangeListeners.clear()
        }
    }
}
