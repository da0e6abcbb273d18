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
import standin.keystore.AndroidKeyStoreStandIn
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Behind the licence check: KS3EdgeWallet.initialize builds KS3Core only after a passed check, so the
 * tests start from KS3Core.getInstance, as the passed check would have.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletFlowsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var core: KS3Core

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        Dispatchers.setMain(Dispatchers.Unconfined)
        core = KS3Core.getInstance(context)
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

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
