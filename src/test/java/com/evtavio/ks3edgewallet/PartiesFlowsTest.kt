package com.evtavio.ks3edgewallet

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.config.EdgeWalletSDKConfigHolder
import com.evtavio.ks3common.crypto.CryptoCurve
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.models.flowsubmission.CustomFieldSubmission.TextFieldSubmittedModel
import com.evtavio.ks3common.models.flowsubmission.PasscodeSubmission
import com.evtavio.ks3common.models.flowsubmission.UserDataAuthSubmission
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep
import com.evtavio.ks3edgewallet.crypto.KeyGenerator
import com.evtavio.ks3holderagent.BehindLicenceCheck
import com.evtavio.ks3holderagent.PhoneTestRunner
import draderel.EcosystemPortalAuthenticator
import kotlinx.coroutines.Dispatchers
import com.evtavio.common.model.ScreenState
import com.evtavio.datastore.LocalDataStoreImpl
import com.evtavio.holderservice.repositories.BiometricCaptureRepositoryImpl
import com.evtavio.holderservice.sso.barcode.BarcodeData
import com.evtavio.holderservice.sso.barcode.repository.ApiRepository
import com.evtavio.holderservice.sso.barcode.utils.extractAndTrimPathValues
import com.evtavio.holderservice.sso.barcode.utils.extractQueryParamsFromUrl
import com.evtavio.money.domain.GetCustomMessagesUseCase
import com.evtavio.money.domain.SendCustomMessageUseCase
import com.evtavio.money.presentation.money.MoneyViewModel
import com.evtavio.more.presentation.sso.SSOFlowViewModel
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import com.evtavio.more.AtHome

/**
 * The parties of the backend stand-in answer over the DIDComm queue: the wallet's requests go out through the
 * SDK, the answers come in as the queue processing of a push or a poll would take them.
 */
@RunWith(PhoneTestRunner::class)
class PartiesFlowsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var core: KS3Core

    @Before
    fun register() {
        BehindLicenceCheck.enter(context)
        core = KS3Core.getInstance(context)
        // A new account in the same process: the DIDComm keys and documents of the last one go, as deleting it does.
        core.messageCoreManager.communication.clear()
        val keys = CryptoKeyPurpose.entries.flatMap { purpose -> listOf(CryptoCurve.P256, CryptoCurve.ED25519).map { KeyGenerator.Builder.getInstance().generateCryptoKey(purpose, it) } }
        val user = UserDataAuthSubmission(username = "+2519" + System.nanoTime() % 100000000, passcode = PasscodeSubmission("Abcdef#1", "Abcdef#1"))
        AtHome.offMain {
            EcosystemPortalAuthenticator(core.storageManager).registerEcosystemPortal(keys, user).getOrThrow()
            core.getAdditionalCredentialsCoreManager().synchronizeIssuersList()
        }
    }

    /** Runs the workflow the issuer answered with, filling its form, until the success screen. */
    private fun runWorkflow(fields: Map<String, String>) {
        AtHome.offMain { core.notificationsHandler.processDidcommQueue() }
        val steps = LinkedBlockingQueue<FlowStep>()
        EdgeWalletWrapper.CustomFlow.startFlow(EdgeWalletWrapper.Storage.activeWorkflowRequests.single()) { steps.put(it) }
        val form = next(steps) as CustomFlowStep.CustomFields
        EdgeWalletWrapper.CustomFlow.submit(form.copy(submission = fields.map { TextFieldSubmittedModel(it.key, it.value) }))
        while (next(steps) !is CustomFlowStep.SuccessScreen) Unit
        AtHome.offMain { core.notificationsHandler.processDidcommQueue() }
    }

    private fun next(steps: LinkedBlockingQueue<FlowStep>): FlowStep {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            steps.poll(100, TimeUnit.MILLISECONDS)?.let { return it }
        }
        error("no step")
    }

    private fun requestPid() {
        val issuer = AtHome.offMain { EdgeWalletWrapper.CredentialIssuers.getPidCredentialIssuers().first() }
        AtHome.offMain { EdgeWalletWrapper.Storage.sendRequestPidMessage(issuer).getOrThrow() }
        runWorkflow(mapOf("firstName" to "Abebe", "lastName" to "Kebede", "dob" to "1990/04/12"))
    }

    @Test
    fun pidRequestEndsWithTheIssuedPidInTheWallet() {
        requestPid()

        val pid = AtHome.offMain { EdgeWalletWrapper.Storage.getPidAttestation() }.single()
        assertEquals(listOf("Abebe", "Kebede", "12 Apr 1990", true), listOf(pid.firstName, pid.lastName, pid.dob, pid.ageOver18))
    }

    @Test
    fun bankOpensTheAccountThroughItsWorkflowAndAnswersItsBalance() {
        val bank = AtHome.offMain { EdgeWalletWrapper.CredentialIssuers.getBankIssuer()!! }
        val offer = bank.credentialOffers.first()
        AtHome.offMain {
            EdgeWalletWrapper.CredentialIssuers.sendCredentialOfferRequest(
                bank.id, bank.name, bank.logoUrl, offer.credentialType, null, offer.offerMessage
            ).getOrThrow()
        }
        runWorkflow(mapOf("FirstName" to "Abebe", "LastName" to "Kebede", "initialDeposit" to "250.00"))
        assertEquals("Abebe", AtHome.offMain { EdgeWalletWrapper.Storage.getCoopBankAttestation() }.single().firstName)

        val money = MoneyViewModel(Dispatchers.IO, SendCustomMessageUseCase(), GetCustomMessagesUseCase(), LocalDataStoreImpl(context))
        money.perform(MoneyViewModel.Action.LoadCredentials)
        val state = awaitQueued { money.state.value.takeIf { it.accountBalance != null && it.bankStatement != null } }

        assertEquals("250.00", state.accountBalance)
        assertEquals(listOf("250.00"), state.bankStatement!!.flatMap { it.second }.map { it.amount })
    }

    @Test
    fun relyingPartyAcceptsThePidPresentationOfItsLoginQrCode() {
        requestPid()
        val qr = JsonParser.parseString(URL(EdgeWalletSDKConfigHolder.config!!.baseKS3Url + "sso/request").readText()).asJsonObject["qr"].asString
        val query = qr.extractQueryParamsFromUrl()
        val code = BarcodeData(null, query["nonce"], query["state"], query["redirect_uri"], query["presentation_definition"]!!.extractAndTrimPathValues())

        val sso = SSOFlowViewModel(ApiRepository(OkHttpClient()), BiometricCaptureRepositoryImpl(context, Dispatchers.IO, Dispatchers.Main))
        sso.perform(SSOFlowViewModel.Action.SubmitBarcodeData(code))
        awaitQueued { sso.state.value.barcodeData }
        sso.perform(SSOFlowViewModel.Action.SubmitInformation)

        assertEquals(ScreenState.ShowContent, awaitQueued { sso.state.value.submitInformationScreenState.takeIf { it != ScreenState.Loading } })
    }

    /** Waits for a value while the main looper runs and the DIDComm queue is processed as polling would. */
    private fun <T> awaitQueued(value: () -> T?): T {
        repeat(40) {
            AtHome.offMain { core.notificationsHandler.processDidcommQueue() }
            value()?.let { return it }
        }
        error("no value")
    }
}
