package com.evtavio.auth

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.evtavio.ks3holderagent.BehindLicenceCheck
import com.evtavio.ks3holderagent.MainActivity
import com.evtavio.ks3holderagent.PhoneTestRunner
import com.evtavio.ui.R
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Before
import com.evtavio.auth.domain.GetAppSettingsUseCase
import com.evtavio.auth.presentation.changepassword.ChangePasswordViewModel
import com.evtavio.common.usecase.ValidatePasswordUseCase
import com.evtavio.common.model.settings.AppSettingsConfig
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.models.flowsubmission.PasscodeSubmission
import com.evtavio.ks3common.models.flowsubmission.TermsSubmission
import com.evtavio.ks3common.models.flowsubmission.UserDataAuthSubmission
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationStep
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import com.evtavio.datastore.LocalDataStoreImpl
import org.junit.Rule
import androidx.camera.core.StandInCamera
import org.junit.Assert.assertEquals
import org.junit.Test
import com.evtavio.more.AtHome
import com.evtavio.interactions.presentation.facecapture.FaceCaptureViewModel
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureViewModel
import com.evtavio.ks3edgewallet.core.flow.verification.FaceVerificationStep
import org.junit.runner.RunWith
import java.nio.file.Paths
import com.evtavio.auth.presentation.login.withbiometrics.fingerprints.LogInWithFingerprintsViewModel
import com.evtavio.common.model.settings.BiometricModality
import com.evtavio.auth.presentation.registration.biometriccapture.RegistrationFingerprintCaptureViewModel
import jalveno.MatchingConfigValidator
import Tech5.OmniMatch.JNI.StandInEngine
import com.evtavio.ks3common.config.MatchingConfig
import com.evtavio.ks3common.models.biometric.BiometricType
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpStep

/** Walks the app from its start behind the licence check, against the backend stand-in. */
abstract class AuthWalk {
    companion object {
        /** A hand before a white wall, its fingers' ridges (when it has them) `spacing` pixels wide, side by side. */
        fun hand(ridges: Boolean = true, spacing: Int = 2) = android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888).apply {
            eraseColor(android.graphics.Color.WHITE)
            val grey = IntArray(240 * 120) { if (!ridges) android.graphics.Color.rgb(110, 110, 110) else if (it % 240 / spacing % 2 == 0) android.graphics.Color.rgb(60, 60, 60) else android.graphics.Color.rgb(160, 160, 160) }
            setPixels(grey, 0, 240, 40, 60, 240, 120)
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    protected val context = ApplicationProvider.getApplicationContext<Context>()
    protected val sms = ByteArrayOutputStream()

    @Before
    fun behindTheCheck() {
        runBlocking { LocalDataStoreImpl(context).clear() }
        BehindLicenceCheck.enter(context)
        // The backend stand-in sends its codes as SMS lines on standard output.
        val out = System.out
        System.setOut(PrintStream(object : java.io.OutputStream() {
            override fun write(b: Int) { sms.write(b); out.write(b) }
        }, true))
    }

    protected fun text(id: Int) = context.getString(id)
    protected fun tap(id: Int) = click(compose.onNode(hasText(text(id))))
    // The phone's screen is small: a node below the fold is scrolled to before the tap.
    protected fun click(node: SemanticsNodeInteraction) {
        runCatching { node.performScrollTo() }
        node.performClick()
    }
    // Screens reach their steps asynchronously, and view models wait on the main clock: both move on.
    protected fun waitUntil(ms: Long = 60_000, done: () -> Boolean) = compose.waitUntil(ms) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); done()
    }
    protected fun waitFor(id: Int) = try { waitUntil {
        compose.onAllNodes(hasText(text(id), substring = true)).fetchSemanticsNodes().isNotEmpty()
    } } catch (e: Throwable) { show("timeout"); throw e }
    protected fun type(field: Int, value: String) = compose.onAllNodes(hasSetTextAction())[field].performTextInput(value)

    protected fun show(tag: String) {
        compose.waitForIdle()
        println("== $tag")
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { print(it) }
    }
    protected fun print(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  ${it.text}") }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("  [${it.text}]") }
        node.children.forEach { print(it) }
    }

    /** Fills the create-account form (PNG number, passphrase, both agreements) and taps Next. */
    protected fun createAccount(localNumber: String) {
        waitFor(R.string.ks3UI_create_account_title)
        type(0, localNumber)
        type(1, "Secret#123")
        type(2, "Secret#123")
        // The two agreement boxes: clickable, with neither text nor description.
        val boxes = SemanticsMatcher("check box") {
            it.config.contains(SemanticsActions.OnClick) && !it.config.contains(SemanticsProperties.Text) &&
                !it.config.contains(SemanticsProperties.ContentDescription)
        }
        click(compose.onAllNodes(boxes)[0])
        click(compose.onAllNodes(boxes)[1])
        tap(R.string.ks3UI_buttons_next)
    }

    /** Types the code the backend's SMS gateway last sent and taps Verify. */
    protected fun enterSmsCode() {
        waitFor(R.string.ks3UI_verify_phone_number_title)
        waitUntil { sms.toString().contains("verification code is") }
        type(0, Regex("verification code is (\\d+)").findAll(sms.toString()).last().groupValues[1])
        tap(R.string.ks3UI_buttons_verify_phone)
    }

    /** Onboarding, create account, the SMS code, then face and fingerprints enrolled from camera frames on their capture screens. */
    protected fun registerWithBiometrics(app: ActivityScenario<MainActivity>, localNumber: String) {
        AtHome.behindFaceLicenceCheck(context)
        org.robolectric.Shadows.shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.CAMERA)
        waitFor(R.string.ks3UI_onboarding_button)
        tap(R.string.ks3UI_onboarding_button)
        tap(R.string.ks3UI_buttons_create_account)
        createAccount(localNumber)
        enterSmsCode()
        waitFor(R.string.ks3UI_biometric_setup_title)
        tap(R.string.ks3UI_buttons_enable_biometrics)
        waitFor(R.string.ks3UI_buttons_start_face_setup)
        tap(R.string.ks3UI_buttons_start_face_setup)
        // The capture screen's camera takes frames; more than enableCaptureAfter in a row with a live face capture it.
        val next = hasText(text(R.string.ks3UI_buttons_continue))
        waitUntil { StandInCamera.feed(AtHome.facePicture, 0) && compose.onAllNodes(next).fetchSemanticsNodes().isNotEmpty() }
        tap(R.string.ks3UI_buttons_continue)
        waitFor(R.string.ks3UI_biometric_setup_fingerprints_description)
        click(compose.onAllNodes(hasText(text(R.string.ks3UI_biometric_setup_fingerprints_title)))[1])
        AtHome.passedFingerSetup(compose, app, RegistrationFingerprintCaptureViewModel::class.java) { EdgeWalletWrapper.AccountCreationFlow.currentStep }
        waitUntil { StandInCamera.feed(hand(), 90); compose.onAllNodes(next).fetchSemanticsNodes().isNotEmpty() }
        tap(R.string.ks3UI_buttons_continue)
        waitFor(R.string.ks3UI_buttons_setup_wallet)
    }

    /** What an earlier login leaves: first launch done, logged in, passphrase login on. */
    protected suspend fun loggedInWithPassphraseLogin() = LocalDataStoreImpl(context).run {
        setFirstLaunchDone()
        setIsLoggedIn(true)
        updateAppSettings(AppSettingsConfig(isPassphraseLoginEnabled = true))
    }

    protected fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)

    /** An account as the create-account job leaves it: user data given to the SDK's flow, phone still to verify. */
    protected fun register(phone: String, passphrase: String) {
        EdgeWalletWrapper.AccountCreationFlow.startFlow { _, _ -> }
        waitUntil { EdgeWalletWrapper.AccountCreationFlow.currentStep is AccountRegistrationStep.ProvideUserData }
        EdgeWalletWrapper.AccountCreationFlow.submit(AccountRegistrationStep.ProvideUserData(UserDataAuthSubmission(
            username = phone, phone = phone, email = phone, passcode = PasscodeSubmission(passphrase, passphrase),
            terms = TermsSubmission(isSubmitted = true), privacyPolicy = TermsSubmission(isSubmitted = true))))
        waitUntil { EdgeWalletWrapper.AccountCreationFlow.currentStep is AccountRegistrationStep.VerifyPhone }
        EdgeWalletWrapper.AccountCreationFlow.clear()
    }
}

/** The registration jobs, walked from the app's start behind the licence check. */
@RunWith(PhoneTestRunner::class)
class RegistrationJobsTest : AuthWalk() {
    /**
     * Onboarding, welcome, create account (its account reaches the backend), the SMS code verifies the phone,
     * biometric setup and face instructions lead to the face capture step.
     */
    @Test
    fun createAccountVerifyPhoneAndStartBiometricSetup() {
        launch().use {
            waitFor(R.string.ks3UI_onboarding_button)
            tap(R.string.ks3UI_onboarding_button)
            tap(R.string.ks3UI_buttons_create_account)
            createAccount("70123456")
            waitFor(R.string.ks3UI_verify_phone_number_title)
            assertEquals("+67570123456", EdgeWalletWrapper.Storage.userData?.name)
            enterSmsCode()
            waitFor(R.string.ks3UI_biometric_setup_title)
            tap(R.string.ks3UI_buttons_enable_biometrics)
            waitFor(R.string.ks3UI_buttons_start_face_setup)
            tap(R.string.ks3UI_buttons_start_face_setup)
            waitUntil { EdgeWalletWrapper.AccountCreationFlow.currentStep is AccountRegistrationStep.SelfieCapturing }
        }
    }
}

/** A registered, logged-in user with passphrase login on: the log-in jobs. */
@RunWith(PhoneTestRunner::class)
class LoginJobsTest : AuthWalk() {
    @Before
    fun registeredAndLoggedIn() = runBlocking {
        register("+67570123457", "Secret#123")
        // The passphrase is changed first (through the wallet, as the My account sheet does); the login uses the new one.
        var changed: Boolean? = null
        EdgeWalletWrapper.Storage.changePassword("Secret#123", null, null, "Changed#456", { changed = true }, { changed = false })
        waitUntil { changed != null }
        assertEquals(true, changed)
        loggedInWithPassphraseLogin()
    }

    @Test
    fun logInWithPassphraseOpensHome() {
        launch().use {
            waitFor(R.string.ks3UI_buttons_use_passphrase)
            tap(R.string.ks3UI_buttons_use_passphrase)
            waitFor(R.string.ks3UI_passphrase_sign_in_title)
            type(0, "Changed#456")
            tap(R.string.ks3UI_buttons_sign_in)
            waitFor(R.string.ks3UI_tabBar_tab_credentials)
        }
    }
}

/** A registered account signs in: phone and passphrase, then the SMS code. */
@RunWith(PhoneTestRunner::class)
class SignInJobsTest : AuthWalk() {
    @Test
    fun signInSetsUpTheWalletAndOpensHome() {
        register("+67570123458", "Secret#123")
        launch().use {
            waitFor(R.string.ks3UI_onboarding_button)
            tap(R.string.ks3UI_onboarding_button)
            tap(R.string.ks3UI_buttons_sign_in)
            waitFor(R.string.ks3UI_sign_in_title)
            type(0, "70123458")
            type(1, "Secret#123")
            tap(R.string.ks3UI_buttons_sign_in_with_passphrase)
            enterSmsCode()
            // Signed in: the wallet is set up (device check, secure keys), the transfer checks the cloud wallet, Home.
            waitFor(R.string.ks3UI_setup_wallet_title)
            waitFor(R.string.ks3UI_tabBar_tab_credentials)
            assertEquals(true, runBlocking { LocalDataStoreImpl(context).getIsLoggedIn() })
        }
    }
}

/** Sign in with biometrics opens the capture of the modality chosen earlier, fingerprints, not the default face. */
@RunWith(PhoneTestRunner::class)
class BiometricSignInJobTest : AuthWalk() {
    @Test
    fun biometricSignInOpensTheSavedModality() {
        runBlocking { LocalDataStoreImpl(context).updateAppSettings(AppSettingsConfig(selectedBiometricModality = BiometricModality.FINGERPRINT.value)) }
        launch().use { app ->
            waitFor(R.string.ks3UI_onboarding_button)
            tap(R.string.ks3UI_onboarding_button)
            tap(R.string.ks3UI_buttons_sign_in)
            waitFor(R.string.ks3UI_sign_in_title)
            type(0, "70123458")
            tap(R.string.ks3UI_buttons_sign_in_biometrics)
            fun opened(type: Class<*>) = AtHome.viewModels(app, type).isNotEmpty()
            waitUntil { opened(FingerCaptureViewModel::class.java) || opened(FaceCaptureViewModel::class.java) }
            assertEquals(false, opened(FaceCaptureViewModel::class.java))
        }
    }
}

/** The same phone number a second time: account exists. */
@RunWith(PhoneTestRunner::class)
class AccountExistsJobTest : AuthWalk() {
    @Test
    fun aTakenPhoneNumberShowsAccountExists() {
        register("+67570123459", "Secret#123")
        launch().use {
            waitFor(R.string.ks3UI_onboarding_button)
            tap(R.string.ks3UI_onboarding_button)
            tap(R.string.ks3UI_buttons_create_account)
            createAccount("70123459")
            waitFor(R.string.ks3UI_create_account_error_exists_title)
        }
    }
}

/**
 * Change passphrase, as the sheet's view model does it (the sheet opens from More › My account; on the sign-in
 * screen its link is switched off): the wallet's passcode becomes the new one.
 */
@RunWith(PhoneTestRunner::class)
class ChangePassphraseJobTest : AuthWalk() {
    @Test
    fun changePassphrase() {
        register("+67570123450", "Secret#123")
        val vm = ChangePasswordViewModel(GetAppSettingsUseCase(LocalDataStoreImpl(context)), ValidatePasswordUseCase())
        listOf(ChangePasswordViewModel.Action.Setup, ChangePasswordViewModel.Action.EnterCurrentPassphrase("Secret#123"),
            ChangePasswordViewModel.Action.EnterNewPassphrase("Changed#456"),
            ChangePasswordViewModel.Action.EnterConfirmPassphrase("Changed#456")).forEach(vm::perform)
        waitUntil { vm.state.value.isConfirmButtonEnabled() }
        vm.perform(ChangePasswordViewModel.Action.ConfirmClick)
        waitUntil { vm.state.value.isChangePasswordSuccess != null }
        assertEquals(true, vm.state.value.isChangePasswordSuccess)
        assertEquals("Changed#456", EdgeWalletWrapper.Storage.getPasscode())
    }
}

/** Not behind the check: the licence server refuses, so after onboarding the app says it is not initialised. */
@RunWith(PhoneTestRunner::class)
class AppNotInitializedJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theRefusedLicenceShowsAppNotInitialized() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        runBlocking { LocalDataStoreImpl(context).run { clear(); setFirstLaunchDone() } }
        val text = context.getString(R.string.ks3_error_app_not_initialized)
        ActivityScenario.launch<MainActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!).use {
            compose.waitUntil(60_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}

/** A logged-in user with passphrase login: three wrong passphrases lock the app, counting down. */
@RunWith(PhoneTestRunner::class)
class LockOutJobTest : AuthWalk() {
    @Before
    fun loggedIn() = runBlocking {
        register("+67570123451", "Secret#123")
        loggedInWithPassphraseLogin()
    }

    @Test
    fun wrongPassphrasesLockTheApp() {
        launch().use {
            waitFor(R.string.ks3UI_buttons_use_passphrase)
            tap(R.string.ks3UI_buttons_use_passphrase)
            waitFor(R.string.ks3UI_passphrase_sign_in_title)
            repeat(3) {
                compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Wrong#1234")
                tap(R.string.ks3UI_buttons_sign_in)
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            }
            waitFor(R.string.ks3UI_app_locked_title)
            // The time left is taken when the login flow checks the lock, which may be a second after the third attempt.
            compose.onNode(hasText("03:00", substring = true) or hasText("02:59", substring = true)).assertExists()
        }
    }
}

/** Registration after the phone: biometrics enrolled from camera frames, the account registered, the wallet set up. */
@RunWith(PhoneTestRunner::class)
class EnrolmentJobsTest : AuthWalk() {

    /**
     * Enrol face and fingerprints (frames fed to their capture screens), register the account, secure the wallet,
     * request the PID (the issuer's workflow form is filled in) and, once the PID is issued, Home; the enrolled
     * fingers' templates are then stored.
     */
    @Test
    fun enrolRegisterSecureTheWalletAndRequestThePid() {
        StandInEngine.licensed = true // behind the matching licence check, as AtHome.registeredUser
        MatchingConfigValidator.validateConfig(MatchingConfig())
        launch().use { app ->
            registerWithBiometrics(app, "70123461")
            tap(R.string.ks3UI_buttons_setup_wallet)
            // With one PID issuer the request goes out by itself; after 30 s without a push the app polls.
            waitFor(R.string.ks3UI_request_pid_request_pending_tip_descritpion)
            ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
            waitUntil { compose.onAllNodes(hasText("Proceed")).fetchSemanticsNodes().isNotEmpty() }
            listOf("Abebe", "Kebede", "1990/04/12").forEachIndexed { i, v -> type(i, v) }
            click(compose.onNode(hasText("Proceed")))
            compose.mainClock.advanceTimeBy(500)
            // The next poll (every 12 s) brings the issued PID.
            waitUntil(30_000) { runBlocking { EdgeWalletWrapper.Storage.getPidAttestation() }.isNotEmpty() }
            waitUntil { compose.onAllNodes(hasText("Proceed")).fetchSemanticsNodes().isNotEmpty() }
            click(compose.onNode(hasText("Proceed")))
            compose.mainClock.advanceTimeBy(500)
            waitFor(R.string.ks3UI_tabBar_tab_credentials)
        }
        assertEquals("Abebe", runBlocking { EdgeWalletWrapper.Storage.getPidAttestation() }.single().firstName)
        // With the PID the templates are made from the enrolled images: the two fingers the capture screen keeps.
        val storage = KS3Core.getInstance(context).storageManager
        waitUntil { storage.getBiometricTemplateData(biometricType = BiometricType.FINGERPRINT).isNotEmpty() }
        assertEquals(setOf("LEFT_INDEX", "LEFT_MIDDLE"), storage.getBiometricTemplateData(biometricType = BiometricType.FINGERPRINT).map { it.position }.toSet())
    }
}


/** A registered user whose enrolled face is on file, biometric login on: the face logs in. */
@RunWith(PhoneTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class FaceLoginJobTest : AuthWalk() {
    @Test
    fun logInWithTheFaceOpensHome() {
        AtHome.registeredUser(context, "+67570123462", AtHome.capturedFace(AtHome.facePicture))
        runBlocking { LocalDataStoreImpl(context).updateAppSettings(AppSettingsConfig(isBiometricLoginEnabled = true, isPassphraseLoginEnabled = true)) }
        AtHome.behindFaceLicenceCheck(context)
        org.robolectric.Shadows.shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.CAMERA)
        launch().use {
            waitFor(R.string.ks3UI_buttons_use_biometrics)
            tap(R.string.ks3UI_buttons_use_biometrics)
            waitUntil { EdgeWalletWrapper.LoginFlow.currentStep is FaceVerificationStep.CaptureFace }
            val home = hasText(text(R.string.ks3UI_tabBar_tab_credentials))
            AtHome.feedCamera(compose, AtHome.facePicture) { compose.onAllNodes(home).fetchSemanticsNodes().isNotEmpty() }
            waitFor(R.string.ks3UI_tabBar_tab_credentials)
        }
    }
}

/** A registered user with fingerprints enrolled and the fingerprint login method chosen: the hand logs in. */
@RunWith(PhoneTestRunner::class)
class FingerprintLoginJobTest : AuthWalk() {
    @Test
    fun logInWithFingerprintsOpensHome() {
        AtHome.registeredUser(context, "+67570123463")
        AtHome.enrolFingers(context, hand())
        runBlocking { LocalDataStoreImpl(context).updateAppSettings(AppSettingsConfig(isBiometricLoginEnabled = true,
            isPassphraseLoginEnabled = true, selectedBiometricModality = BiometricModality.FINGERPRINT.value)) }
        org.robolectric.Shadows.shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.CAMERA)
        launch().use { app ->
            waitFor(R.string.ks3UI_buttons_use_biometrics)
            tap(R.string.ks3UI_buttons_use_biometrics)
            AtHome.passedFingerSetup(compose, app, LogInWithFingerprintsViewModel::class.java) { EdgeWalletWrapper.LoginFlow.currentStep }
            // Another hand (its ridges wider apart) is refused; on Try again the enrolled hand opens Home.
            val refused = hasText(text(R.string.ks3UI_biometric_sign_in_error_description), substring = true)
            waitUntil { StandInCamera.feed(hand(spacing = 3), 90); compose.onAllNodes(refused).fetchSemanticsNodes().isNotEmpty() }
            tap(R.string.ks3UI_buttons_try_again)
            AtHome.passedFingerSetup(compose, app, LogInWithFingerprintsViewModel::class.java) { EdgeWalletWrapper.LoginFlow.currentStep }
            val home = hasText(text(R.string.ks3UI_tabBar_tab_credentials))
            waitUntil(30_000) { StandInCamera.feed(hand(), 90); compose.onAllNodes(home).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}

/** Registration with the PID requested later: the wallet is ready without it, and its button leads Home. */
@RunWith(PhoneTestRunner::class)
class WalletReadyJobTest : AuthWalk() {
    @Test
    fun requestingThePidLaterShowsWalletReady() {
        var setupStarts = 0
        EdgeWalletWrapper.WalletSetupFlow.addStepChangeListener { if (it == WalletSetUpStep.StartSetup) setupStarts++ }
        launch().use { app ->
            registerWithBiometrics(app, "70123464")
            // Tapped just as the account-ready screen's one-second timer goes on by itself: the setup starts once.
            compose.mainClock.autoAdvance = false
            compose.mainClock.advanceTimeBy(1100)
            tap(R.string.ks3UI_buttons_setup_wallet)
            compose.mainClock.autoAdvance = true
            waitFor(R.string.ks3UI_request_pid_title)
            assertEquals(1, setupStarts)
            tap(R.string.ks3UI_buttons_do_this_later)
            waitFor(R.string.ks3UI_wallet_ready_description_no_pid)
            tap(R.string.ks3UI_buttons_go_to_wallet)
            waitFor(R.string.ks3UI_tabBar_tab_credentials)
        }
    }
}

/** Registration with two PID issuers on the trusted list: the request goes to the one chosen in the sheet. */
@RunWith(PhoneTestRunner::class)
class PidIssuerChoiceJobTest : AuthWalk() {
    @Test
    fun thePidIsRequestedFromTheChosenIssuer() {
        AtHome.backend("useTrustedList", Paths.get("src/test/resources/trusted-list-two-pid-issuers.json"))
        launch().use { app ->
            registerWithBiometrics(app, "70123465")
            tap(R.string.ks3UI_buttons_setup_wallet)
            // With several issuers the sheet opens by itself, the first one chosen.
            waitUntil { compose.onAllNodes(hasText("Civil Registry")).fetchSemanticsNodes().isNotEmpty() }
            click(AtHome.beside(compose, "Civil Registry"))
            tap(R.string.ks3UI_buttons_proceed)
            var senders = emptySet<String>()
            waitUntil { senders = AtHome.queuedFrom(EdgeWalletWrapper.Storage.activeNFID.value); senders.isNotEmpty() }
            assertEquals(setOf("did:nfid:4419026637150082"), senders)
        }
    }
}
