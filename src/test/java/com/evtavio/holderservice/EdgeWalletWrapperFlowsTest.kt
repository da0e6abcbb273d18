package com.evtavio.holderservice

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.evtavio.ks3common.data.UserModel
import com.evtavio.ks3common.models.flowsubmission.PasscodeSubmission
import com.evtavio.ks3common.models.flowsubmission.SignInSubmission
import com.evtavio.ks3common.models.flowsubmission.TermsSubmission
import com.evtavio.ks3common.models.flowsubmission.UserDataAuthSubmission
import com.evtavio.ks3common.models.workflow.WorkflowRequest
import com.evtavio.ks3common.network.APIToken
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationStep
import com.evtavio.ks3edgewallet.core.flow.deleteaccount.BiometricVerificationType
import com.evtavio.ks3edgewallet.core.flow.deleteaccount.DeleteAccountStep
import com.evtavio.ks3edgewallet.core.flow.login.LoginFlowType
import com.evtavio.ks3edgewallet.core.flow.login.passcode.LoginPasscodeStep
import com.evtavio.ks3edgewallet.core.flow.signin.SignInStep
import com.evtavio.ks3edgewallet.core.flow.verification.FaceVerificationStep
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpStep
import com.evtavio.ks3edgewallet.core.flow.wallet_transfer.WalletTransferStep
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep
import com.evtavio.ks3holderagent.BehindLicenceCheck
import com.evtavio.ks3holderagent.PhoneTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import com.evtavio.more.AtHome

/**
 * Each flow object of EdgeWalletWrapper, behind the licence check against the backend stand-in: startFlow shows
 * the flow's first step, and a submit reaches the SDK handler, whose next step comes back to the listener.
 */
@RunWith(PhoneTestRunner::class)
class EdgeWalletWrapperFlowsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val storage get() = KS3Core.getInstance(context).storageManager
    private val steps = mutableListOf<FlowStep>()

    @Before
    fun enter() = BehindLicenceCheck.enter(context)

    /** Steps reach the listener asynchronously, on the main thread. */
    private fun await(match: (FlowStep) -> Boolean): FlowStep {
        repeat(600) {
            ShadowLooper.idleMainLooper()
            steps.firstOrNull(match)?.let { return it }
            Thread.sleep(50)
        }
        error("no such step among $steps")
    }

    private fun account(id: String) = AtHome.offMain {
        storage.createEdgeWallet(id, "Right#Pass1", "Alice")
        storage.updateUserModel(userModel = UserModel(id = id, name = "Alice", passcode = "Right#Pass1", walletCreationTime = 1L))
    }

    @Test
    fun accountCreationRegistersTheUserAndTheTransferFindsNoCloudCredentials() {
        EdgeWalletWrapper.AccountCreationFlow.addStepChangeListener { steps += it }
        EdgeWalletWrapper.AccountCreationFlow.startFlow { _, _ -> }
        await { it is AccountRegistrationStep.ProvideUserData }
        val data = UserDataAuthSubmission(
            username = "Alice", phone = "+251911000101", passcode = PasscodeSubmission("Right#Pass1", "Right#Pass1"),
            terms = TermsSubmission(isSubmitted = true), privacyPolicy = TermsSubmission(isSubmitted = true)
        )
        EdgeWalletWrapper.AccountCreationFlow.submit(AccountRegistrationStep.ProvideUserData(data))
        val verify = await { it is AccountRegistrationStep.VerifyPhone } as AccountRegistrationStep.VerifyPhone
        assertEquals("+251911000101", verify.phoneNumber)

        // The registered account's cloud wallet holds no credentials yet.
        EdgeWalletWrapper.WalletTransfer.addStepChangeListener { steps += it }
        EdgeWalletWrapper.WalletTransfer.startFlow { }
        await { it == WalletTransferStep.CheckingCloudWallet }
        await { it == WalletTransferStep.SuccessWithoutPID }
    }

    @Test
    fun loginWithAWrongPasscodeLeavesTwoAttempts() {
        account("2001")
        EdgeWalletWrapper.LoginFlow.addStepChangeListener { steps += it }
        EdgeWalletWrapper.LoginFlow.startFlow(LoginFlowType.PASSCODE) { _, _ -> }
        await { it is LoginPasscodeStep.LoginWithPasscode }
        EdgeWalletWrapper.LoginFlow.submit(LoginPasscodeStep.LoginWithPasscode(PasscodeSubmission("Wrong#Pass1")))
        assertEquals(LoginPasscodeStep.LoginWithPasscodeError(2), await { it is LoginPasscodeStep.LoginWithPasscodeError })
    }

    @Test
    fun signInOfACloudAccountAsksToVerifyThePhone() {
        AtHome.offMain { storage.registerEcosystemPortalAccount("251911000102", "Right#Pass1", "") }
        EdgeWalletWrapper.SignInFlow.addStepChangeListener { steps += it }
        EdgeWalletWrapper.SignInFlow.startFlow { _, _ -> }
        await { it is SignInStep.SignIn }
        EdgeWalletWrapper.SignInFlow.submit(SignInStep.SignIn(SignInSubmission("251911000102", "Right#Pass1")))
        await { it is SignInStep.VerifyPhone }
    }

    @Test
    fun walletSetupMovesFromStartToTheDeviceCheck() {
        EdgeWalletWrapper.WalletSetupFlow.addStepChangeListener { steps += it }
        EdgeWalletWrapper.WalletSetupFlow.startFlow { }
        await { it == WalletSetUpStep.StartSetup }
        EdgeWalletWrapper.WalletSetupFlow.submit(WalletSetUpStep.StartSetup)
        await { it is WalletSetUpStep.DeviceSecurityCheck }
    }

    @Test
    fun customFlowMovesFromTheFormToTheFaceScan() {
        EdgeWalletWrapper.CustomFlow.addStepChangeListener { steps += it }
        EdgeWalletWrapper.CustomFlow.startFlow(WorkflowRequest.demo1) { }
        val form = await { it is CustomFlowStep.CustomFields }
        EdgeWalletWrapper.CustomFlow.submit(form)
        await { it is CustomFlowStep.BiometricFaceScanning }
    }

    @Test
    fun deleteAccountAsksToConfirmThenForTheFace() {
        EdgeWalletWrapper.DeleteAccountFlow.stepChangeListeners += { steps += it }
        EdgeWalletWrapper.DeleteAccountFlow.startFlow(BiometricVerificationType.FACE) { }
        await { it == DeleteAccountStep.ConfirmDeleteAccount }
        EdgeWalletWrapper.DeleteAccountFlow.submit(DeleteAccountStep.ConfirmDeleteAccount)
        await { it is FaceVerificationStep.CaptureFace }
    }

    @Test
    fun storageGettersReturnWhatTheWalletStored() {
        account("2002")
        val token = APIToken("t-1", "BEARER", "AUTHORIZATION_ECOSYSTEM_PORTAL")
        AtHome.offMain { storage.saveTokensList(listOf(token)) }
        with(EdgeWalletWrapper.Storage) {
            assertEquals("Alice", userData?.name)
            assertEquals("Right#Pass1", getPasscode())
            assertTrue(isUserDataPresent() && getIsWalletCreated())
            assertEquals(listOf(token), getTokenList())
            assertEquals("2002", activeNFID.value)
        }
    }
}
