package com.evtavio.ks3edgewallet

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3common.config.MatchingConfig
import com.evtavio.ks3common.data.UserModel
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.bytesToBase64
import com.evtavio.ks3common.models.biometric.BiometricTemplate
import com.evtavio.ks3common.models.biometric.BiometricType
import com.evtavio.ks3common.models.flowsubmission.PasscodeSubmission
import com.evtavio.ks3common.models.flowsubmission.UserDataAuthSubmission
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationFlow
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationStep
import com.evtavio.ks3edgewallet.core.flow.errors.KS3MissingSpecialCharacterException
import com.evtavio.ks3edgewallet.core.flow.login.FailAttemptStep
import com.evtavio.ks3edgewallet.core.flow.login.LoginFlowType
import com.evtavio.ks3edgewallet.core.flow.login.passcode.LoginPasscodeStep
import com.evtavio.ks3edgewallet.utils.BiometricTemplatesUtils
import jalveno.MatchingConfigValidator
import android.graphics.Bitmap
import android.os.Looper
import ai.tech5.sdk.abis.T5AirSnap.T5AirSnap
import com.evtavio.holderservice.otp.OtpManager
import com.evtavio.ks3common.biometric.ImageType
import com.evtavio.ks3common.biometric.finger.Finger
import com.evtavio.ks3common.biometric.finger.FingerprintData
import com.evtavio.ks3common.config.EdgeWalletSDKConfig
import com.evtavio.ks3common.config.EdgeWalletSDKConfigHolder
import com.evtavio.ks3common.models.flowsubmission.BiometricCaptureSubmission
import com.evtavio.ks3common.models.flowsubmission.ContactType
import com.evtavio.ks3common.models.flowsubmission.ContactVerificationSubmission
import com.evtavio.ks3common.models.flowsubmission.FingerprintsCaptureSubmission
import com.evtavio.ks3common.models.flowsubmission.TermsSubmission
import com.evtavio.ks3common.utils.bitmapToBytes
import com.evtavio.ks3edgewallet.core.flow.Error
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.extensions.stringBase64ToByteArray
import com.evtavio.ks3common.models.flowsubmission.SignInSubmission
import com.evtavio.ks3edgewallet.core.flow.deleteaccount.BiometricVerificationType
import com.evtavio.ks3edgewallet.core.flow.deleteaccount.DeleteAccountStep
import com.evtavio.ks3edgewallet.core.flow.models.ProgressStatus
import com.evtavio.ks3edgewallet.core.flow.signin.SignInStep
import com.evtavio.ks3edgewallet.core.flow.verification.FaceVerificationStep
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpFlow
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpStep
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3holderagent.BehindLicenceCheck
import com.evtavio.ks3edgewallet.core.flow.wallet_transfer.WalletTransferStep
import com.google.gson.JsonPrimitive
import com.nimbusds.jose.util.Base64URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn
import standin.keystore.AndroidKeyStoreStandIn
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Behind the licence check: KS3EdgeWallet.initialize builds KS3Core only after a passed check, so the
 * tests start from KS3Core.getInstance, as the passed check would have. The flows run through their handlers
 * against the storage layer and the backend stand-in, whose SMS gateway hands the OTP codes to the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletFlowsTest {
    companion object {
        /** The codes the backend stand-in's SMS gateway sends, by identifier. */
        val sms = java.util.concurrent.ConcurrentHashMap<String, String>()
        val backend: BackendStandIn by lazy {
            BackendStandIn(0, 15 * 60 * 1000L, BackendStandIn.DEFAULT_TRUSTED_LIST) { to, text ->
                sms[to] = text.takeLast(6)
            }.start()
        }
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var core: KS3Core

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        Dispatchers.setMain(Dispatchers.Unconfined)
        EdgeWalletSDKConfigHolder.initialize(EdgeWalletSDKConfig(baseKS3Url = backend.baseUrl()))
        core = KS3Core.getInstance(context)
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    /** Waits for the next step of type [T], passing over Loading; an Error step fails the test with its error. */
    private inline fun <reified T : FlowStep> LinkedBlockingQueue<FlowStep>.next(): T {
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            when (val step = poll(20, TimeUnit.SECONDS) ?: error("no step")) {
                is T -> return step
                is Error -> throw AssertionError("flow error: ${step.error}", step.error)
                else -> Unit
            }
        }
    }

    /** Runs an OtpManager call the way the app does, its answer coming back on the main looper. */
    private fun otp(call: (OtpManager, (Boolean) -> Unit) -> Unit): Boolean {
        var outcome: Boolean? = null
        call(OtpManager(backend.baseUrl() + "otp-service/api/v1/")) { outcome = it }
        repeat(500) { shadowOf(Looper.getMainLooper()).idle(); outcome?.let { return it }; Thread.sleep(10) }
        error("no OTP answer")
    }

    /**
     * Registration as the app runs it: user data, the SMS code checked by the OTP service, a selfie and
     * two fingers from the capture code's image forms, then registering.
     */
    private fun register(phone: String, passcode: String = "Right#Pass1") {
        val steps = LinkedBlockingQueue<FlowStep>()
        val handler = core.startRegistrationFlow({ step, _ -> steps.put(step) }, AccountRegistrationFlow.defaultStepsList)
        handler.retry()
        steps.next<AccountRegistrationStep.ProvideUserData>()
        handler.submit(AccountRegistrationStep.ProvideUserData(UserDataAuthSubmission(
            username = phone, phone = phone, passcode = PasscodeSubmission(passcode, passcode),
            terms = TermsSubmission(isSubmitted = true), privacyPolicy = TermsSubmission(isSubmitted = true)
        )))
        steps.next<AccountRegistrationStep.VerifyPhone>()
        val name = core.storageManager.getUserModel()!!.name!!
        val token = core.storageManager.getTokensList().first().value
        assertTrue(otp { manager, done -> manager.generateOTP(name, token, done) { throw it } })
        val code = sms.getValue(name)
        assertTrue(otp { manager, done -> manager.verifyOTP(name, code, token, done) { throw it } })
        handler.submit(AccountRegistrationStep.VerifyPhone(
            contactVerificationSubmission = ContactVerificationSubmission(code, ContactType.PHONE), isVerified = true
        ))
        handler.submit(steps.next<AccountRegistrationStep.SetupBiometric>())
        handler.submit(steps.next<AccountRegistrationStep.SelfieCapturingInfo>())
        steps.next<AccountRegistrationStep.SelfieCapturing>()
        val selfie = Bitmap.createBitmap(IntArray(120 * 160) { it * 2654435761L.toInt() }, 120, 160, Bitmap.Config.ARGB_8888)
        handler.submit(AccountRegistrationStep.SelfieCapturing(BiometricCaptureSubmission(selfie.bitmapToBytes())))
        handler.submit(steps.next<AccountRegistrationStep.FingerprintsCapturingInfo>())
        steps.next<AccountRegistrationStep.FingerprintsCapturing>()
        val airSnap = T5AirSnap(context)
        val fingers = listOf(7, 8).map { pos ->
            val raw = ByteArray(256 * 256) { (it * pos * 31 % 251).toByte() }
            Finger(pos, imageType = ImageType.IMAGE_TYPE_PNG, image = airSnap.convertRawToPng(raw, 256, 256))
        }
        handler.submit(AccountRegistrationStep.FingerprintsCapturing(FingerprintsCaptureSubmission(FingerprintData(fingers))))
        handler.submit(steps.next<AccountRegistrationStep.RegisteringAccount>())
        steps.next<AccountRegistrationStep.SuccessAccountRegistration>()
    }

    @Test
    fun registrationStoresTheAccountAndItsBiometrics() {
        register("+15550001001")
        val user = core.storageManager.getUserModel()!!
        assertEquals("Right#Pass1", user.passcode)
        assertEquals(1, core.storageManager.getBiometricImageData(biometricType = BiometricType.FACE).size)
        assertEquals(2, core.storageManager.getBiometricImageData(biometricType = BiometricType.FINGERPRINT).size)
        assertTrue(core.storageManager.getTokensList().any { it.purpose == "AUTHORIZATION_SYSTEM_SERVICE" })
    }

    @Test
    fun walletSetUpRunsItsChecksThroughToTheEndWithoutPid() {
        register("+15550001002")
        val steps = LinkedBlockingQueue<FlowStep>()
        val handler = core.startWalletSetUpFlow({ steps.put(it) }, WalletSetUpFlow.defaultStepsList, 4)
        handler.retry()
        handler.submit(steps.next<WalletSetUpStep.StartSetup>())
        handler.submit(steps.next<WalletSetUpStep.SecurityCheckSuccess>())
        handler.submit(steps.next<WalletSetUpStep.SecureKeysCreated>())
        var certificates = steps.next<WalletSetUpStep.IssuingCertificates>()
        while (certificates.steps?.all { it.status == ProgressStatus.SUCCESS } != true) certificates = steps.next()
        handler.submit(certificates)
        handler.submit(steps.next<WalletSetUpStep.RequestPID>().copy(requestPID = false))
        steps.next<WalletSetUpStep.SuccessWithoutPID>()
        assertEquals(3, core.storageManager.fetchCryptoKeys().size)
    }

    @Test
    fun signInOnANewDeviceRestoresTheAccount() {
        register("+15550001003")
        runBlocking { core.storageManager.deleteActiveWallet() }
        val steps = LinkedBlockingQueue<FlowStep>()
        val handler = core.startSignInFlow { step, _ -> steps.put(step) }
        handler.retry()
        steps.next<SignInStep.SignIn>()
        handler.submit(SignInStep.SignIn(SignInSubmission("+15550001003", "Right#Pass1")))
        steps.next<SignInStep.SignInSuccess>()
        assertEquals("Right#Pass1", core.storageManager.getUserModel()!!.passcode)
        assertTrue(core.storageManager.getTokensList().any { it.purpose == "AUTHORIZATION_HOLDER_SERVICE" })
    }

    @Test
    fun walletTransferBringsTheCloudCredentialsIntoTheWallet() {
        register("+15550001004")
        val payload = Base64URL.encode("""{"iss":"did:nfid:issuer","id":"pid-1","type":"PID_DOCUMENT"}""")
        val sdJwt = "${Base64URL.encode("""{"alg":"ES256"}""")}.$payload.c2ln~"
        runBlocking {
            core.storageManager.saveAttestationInCloud(
                Attestation("pid-1", "PID_DOCUMENT", "ACTIVE", "sd_jwt", JsonPrimitive(sdJwt))
            ).getOrThrow()
        }
        // As the app starts it after sign-in: through EdgeWalletWrapper, behind the licence check.
        System.setProperty("edgewallet.baseKS3Url", backend.baseUrl())
        BehindLicenceCheck.enter(context)
        val steps = LinkedBlockingQueue<FlowStep>()
        EdgeWalletWrapper.WalletTransfer.startFlow { steps.put(it) }
        steps.next<WalletTransferStep.CheckingCloudWallet>()
        EdgeWalletWrapper.WalletTransfer.submit(steps.next<WalletTransferStep.WalletTransferStart>())
        var progress = steps.next<WalletTransferStep.TransferringProgress>()
        while (progress.steps?.all { it.status == ProgressStatus.SUCCESS } != true) progress = steps.next()
        EdgeWalletWrapper.WalletTransfer.submit(progress)
        steps.next<WalletTransferStep.WalletTransferSuccess>()
        assertEquals(listOf("pid-1"), core.storageManager.getAttestations().map { it.attestationId })
    }

    @Test
    fun deleteAccountAfterFaceVerificationRemovesItEverywhere() {
        register("+15550001005")
        val face = core.storageManager.getBiometricImageData(biometricType = BiometricType.FACE).single().image!!
        // Behind the matching licence (see faceImageIsVerifiedAgainstTheStoredTemplate); templates are made as on PID receipt.
        Tech5.OmniMatch.JNI.StandInEngine.licensed = true
        assertTrue(MatchingConfigValidator.validateConfig(MatchingConfig()))
        runBlocking { core.generateAndSaveFaceTemplate() }
        val steps = LinkedBlockingQueue<FlowStep>()
        val handler = core.startDeleteAccountFlow(BiometricVerificationType.FACE) { steps.put(it) }
        handler.retry()
        handler.submit(steps.next<DeleteAccountStep.ConfirmDeleteAccount>())
        steps.next<FaceVerificationStep.CaptureFace>()
        handler.submit(FaceVerificationStep.CaptureFace(BiometricCaptureSubmission(face.stringBase64ToByteArray())))
        steps.next<DeleteAccountStep.AccountDeletedSuccess>()
        assertTrue(runBlocking { core.storageManager.logInEcosystemPortalAccount("+15550001005", "Right#Pass1") }.isFailure)
        assertEquals(emptyList<Any>(), core.getAllAccounts())
    }

    @Test
    fun changePassphraseChangesItInTheCloudAndTheWallet() {
        register("+15550001006")
        val outcome = LinkedBlockingQueue<Any>()
        core.changePassword("Right#Pass1", "New#Pass22", null, null, { outcome.put(true) }, { outcome.put(it) })
        assertEquals(true, outcome.poll(20, TimeUnit.SECONDS))
        assertEquals("New#Pass22", core.storageManager.getUserModel()!!.passcode)
        assertTrue(runBlocking { core.storageManager.logInEcosystemPortalAccount("+15550001006", "New#Pass22") }.isSuccess)
    }

    @Test
    fun passcodeWithoutSpecialCharacterIsRejected() {
        val handler = core.startRegistrationFlow({ _, _ -> }, AccountRegistrationFlow.defaultStepsList)
        val userData = UserDataAuthSubmission(
            username = "+15551234567",
            phone = "+15551234567",
            passcode = PasscodeSubmission("Abcdefg1", "Abcdefg1")
        )
        assertThrows(KS3MissingSpecialCharacterException::class.java) {
            handler.submit(AccountRegistrationStep.ProvideUserData(userData))
        }
    }

    @Test
    fun wrongPasscodesLockTheLoginOut() {
        runBlocking {
            core.storageManager.createEdgeWallet("1001", "Right#Pass1", "Alice")
            core.storageManager.updateUserModel(userModel = UserModel(id = "1001", passcode = "Right#Pass1"))
        }
        val steps = LinkedBlockingQueue<FlowStep>()
        val handler = core.startLoginFlow(LoginFlowType.PASSCODE) { step, _ -> steps.put(step) }
        fun next(): FlowStep = steps.poll(10, TimeUnit.SECONDS) ?: error("no step")
        assertTrue(next() is LoginPasscodeStep.LoginWithPasscode)

        fun enter(passcode: String): FlowStep {
            handler.submit(LoginPasscodeStep.LoginWithPasscode(PasscodeSubmission(passcode)))
            return next()
        }
        assertEquals(LoginPasscodeStep.LoginWithPasscodeError(2), enter("wrong-1"))
        assertEquals(LoginPasscodeStep.LoginWithPasscodeError(1), enter("wrong-2"))
        val locked = enter("wrong-3")
        assertTrue(locked is FailAttemptStep && locked.leftSecondsToNextAttempt != null)
        // A login started during the lock-out gets the lock-out step instead of the passcode step.
        core.startLoginFlow(LoginFlowType.PASSCODE) { step, _ -> steps.put(step) }
        assertTrue(next() is FailAttemptStep)
    }

    @Test
    fun faceImageIsVerifiedAgainstTheStoredTemplate() {
        // Behind the matching licence: Match.setup creates these instances once the licence is set.
        Tech5.OmniMatch.JNI.StandInEngine.licensed = true
        assertTrue(MatchingConfigValidator.validateConfig(MatchingConfig()))
        val face = ByteArray(4000) { (it * 7 % 251).toByte() }
        val template = BiometricTemplatesUtils.generateTemplateFromFaceImage(face).getOrThrow()
        runBlocking {
            core.storageManager.createEdgeWallet("1002", "Right#Pass1", "Bob")
            core.storageManager.saveBiometricTemplate(
                biometricTemplate = BiometricTemplate(1, BiometricType.FACE.modality, template.bytesToBase64(), 100)
            )
        }
        val verdicts = mutableListOf<Boolean>()
        val callback = object : MatchResultCallback {
            override fun onMatch(matchScore: Float, isMatch: Boolean) { verdicts += isMatch }
            override fun onFail(error: KS3Exception) = throw error
        }
        core.verifyFaceImage(face, callback)
        core.verifyFaceImage(ByteArray(4000) { (it * 13 % 97 + 100).toByte() }, callback)
        assertEquals(listOf(true, false), verdicts)
    }
}
