package com.evtavio.ks3edgewallet

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.evtavio.ks3common.callback.StorageUpdateEventCallback
import com.evtavio.ks3common.config.EdgeWalletSDKConfig
import com.evtavio.ks3common.config.EdgeWalletSDKConfigHolder
import com.evtavio.ks3common.crypto.CryptoCurve
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.didcomm.ReceiveMessageCallback
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.prefixDidNFID
import com.evtavio.ks3common.models.flowsubmission.PasscodeSubmission
import com.evtavio.ks3common.models.flowsubmission.UserDataAuthSubmission
import com.evtavio.ks3common.models.invitation.InvitationConfirmType
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3edgewallet.crypto.KeyGenerator
import com.evtavio.ks3edgewallet.storage.wallet.AccountType
import com.evtavio.ks3edgewallet.wallet_manager.KS3WalletManager
import cytebex.StorageManager
import draderel.EcosystemPortalAuthenticator
import evdeza.StorageCacheManager
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.data.StorageUpdateEvent
import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3edgewallet.core.didcomm.DIDCommMessage
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.evtavio.ks3common.data.Attestation
import com.nimbusds.jose.util.Base64URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn
import standin.keystore.AndroidKeyStoreStandIn
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Connections and messages between two wallets against the backend stand-in. Both accounts live on this
 * phone; [actAs] makes one of them the active account, as each would be on its own phone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectionsAndMessagesTest {
    companion object {
        val backend: BackendStandIn by lazy { BackendStandIn(0).start() }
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

    /** An account registered as the registration flow registers it (keys, cloud account, wallet, instance). */
    private fun account(phone: String): String = runBlocking {
        val keys = CryptoKeyPurpose.entries.flatMap { purpose ->
            listOf(CryptoCurve.P256, CryptoCurve.ED25519).map { KeyGenerator.Builder.getInstance().generateCryptoKey(purpose, it) }
        }
        EcosystemPortalAuthenticator(core.storageManager).registerEcosystemPortal(
            keys, UserDataAuthSubmission(username = phone, passcode = PasscodeSubmission("Right#Pass1", "Right#Pass1"))
        ).getOrThrow()
        core.storageManager.getActiveAccount().value
    }

    /** The account [nfid] becomes the active one, with a fresh messaging session as on its own phone. */
    private fun actAs(nfid: String) {
        core.messageCoreManager.communication.clear()
        StorageCacheManager.instance!!.currentNfid = NFIDData(nfid, AccountType.MainAccount.value)
        StorageManager.getInstance(context).storageCache = StorageCacheManager.instance!!.caches.first { it.nfidData?.value == nfid }
    }

    /** The push the backend sends when the DIDComm queue has messages. */
    private fun processQueue() = runBlocking { core.notificationsHandler.handleNotification(mapOf("category" to "didcomm-queue")) }

    private fun connectionStatus(peer: String) =
        core.storageManager.getConnections().firstOrNull { it.nfidData.value.removePrefix("did:nfid:") == peer }?.connectionStatus

    private fun awaitTrue(condition: () -> Boolean) {
        repeat(200) { if (condition()) return; Thread.sleep(50) }
        throw AssertionError("condition not met")
    }

    /** Two accounts connected through an invitation link that the second processes and the first accepts. */
    private fun connected(alicePhone: String, bobPhone: String): Pair<String, String> {
        val alice = account(alicePhone)
        val bob = account(bobPhone)
        actAs(alice)
        val link = LinkedBlockingQueue<String>()
        core.generateInvitationLink { link.put(it) }
        val invitation = link.poll(20, TimeUnit.SECONDS)!!
        actAs(bob)
        runBlocking { core.processInvitationLink(invitation) }.getOrThrow()
        assertEquals("inactive", connectionStatus(alice))
        actAs(alice)
        processQueue()
        val request = core.storageManager.getMessages().single()
        core.actionInvitation(request.message.id, InvitationConfirmType.AcceptInvitation)
        awaitTrue { connectionStatus(bob) == "active" }
        actAs(bob)
        processQueue()
        return alice to bob
    }

    @Test
    fun invitationLinkConnectionIsAcceptedOnBothSides() {
        val (alice, bob) = connected("+15550002001", "+15550002002")
        assertEquals("active", connectionStatus(alice))
        actAs(alice)
        assertEquals("active", connectionStatus(bob))
    }

    @Test
    fun connectionRequestByNfidIsDeniedOnBothSides() {
        val alice = account("+15550002003")
        val bob = account("+15550002004")
        runBlocking { core.sendConnectionRequest(alice) }.getOrThrow()
        assertEquals("inactive", connectionStatus(alice))
        actAs(alice)
        processQueue()
        core.actionInvitation(core.storageManager.getMessages().single().message.id, InvitationConfirmType.DeclineInvitation)
        awaitTrue { connectionStatus(bob) == null }
        actAs(bob)
        processQueue()
        assertEquals(null, connectionStatus(alice))
    }

    @Test
    fun deletedConnectionLeavesTheWallet() {
        val (alice, _) = connected("+15550002005", "+15550002006")
        runBlocking { core.deleteConnection(alice.prefixDidNFID()) }.getOrThrow()
        assertEquals(null, connectionStatus(alice))
    }

    @Test
    fun textMessageShowsInTheSendersChatAndReachesThePeer() {
        val (alice, bob) = connected("+15550002007", "+15550002008")
        runBlocking { core.sendTextMessage(alice.prefixDidNFID(), "Hello Alice") }.getOrThrow()
        assertTrue(core.storageManager.getMessages().any { "Hello Alice" in it.message.body.toString() })
        actAs(alice)
        processQueue()
        assertTrue(core.storageManager.getMessages().any { it.message.from == bob.prefixDidNFID() && "Hello Alice" in it.message.body.toString() })
    }

    @Test
    fun customMessageReplyOnItsThreadGoesToTheSubscribersNotTheChat() {
        val (alice, bob) = connected("+15550002009", "+15550002010")
        val received = LinkedBlockingQueue<Message>()
        core.addSubscriptionOnReceiveCustomMessage(object : ReceiveMessageCallback {
            override fun onSuccess(message: Message) = received.put(message)
            override fun onFailure(error: KS3Exception) = throw error
        })
        fun custom(to: String, type: String) = DIDCommMessage.makeMessageBuilder(
            listOf(to.prefixDidNFID()), "", JsonObject().apply { addProperty("type", type) }, DidCommMessageType.DIDCommMessageCustomType
        ).build().apply { thid = "bank-thread-1" }
        val sent = LinkedBlockingQueue<Boolean>()
        val callback = object : ResultCallback {
            override fun onSuccess() = sent.put(true)
            override fun onFailure(error: KS3Exception) = throw error
        }
        core.sendCustomMessage(custom(alice, "BALANCE_REQUEST"), callback)
        assertEquals(true, sent.poll(20, TimeUnit.SECONDS))
        actAs(alice)
        processQueue()
        core.sendCustomMessage(custom(bob, "BALANCE_RESPONSE"), callback)
        assertEquals(true, sent.poll(20, TimeUnit.SECONDS))
        actAs(bob)
        val messagesBefore = core.storageManager.getMessages().size
        processQueue()
        assertTrue("BALANCE_RESPONSE" in received.poll(20, TimeUnit.SECONDS)!!.body.toString())
        assertEquals(messagesBefore, core.storageManager.getMessages().size)
    }

    @Test
    fun queuedDidcommMessageLandsInStorageAndNotifiesListeners() {
        val (alice, bob) = connected("+15550002011", "+15550002012")
        runBlocking { core.sendTextMessage(alice.prefixDidNFID(), "Queued hello") }.getOrThrow()
        actAs(alice)
        val events = LinkedBlockingQueue<Any>()
        runBlocking { KS3WalletManager.getInstance(context) }.subscribeOnWalletUpdate(object : StorageUpdateEventCallback {
            override fun onStorageUpdateEvent(storageUpdateEvent: StorageUpdateEvent) = events.put(storageUpdateEvent)
        })
        processQueue()
        val stored = core.storageManager.getMessages().single { "Queued hello" in it.message.body.toString() }
        assertEquals(bob.prefixDidNFID(), stored.message.from)
        assertTrue(events.poll(20, TimeUnit.SECONDS) != null)
    }

    @Test
    fun revocationRequestCountsOnlyFromTheCredentialsIssuer() {
        val holder = account("+15550002013")
        val payload = Base64URL.encode("""{"iss":"did:nfid:issuer","id":"pid-9","type":"PID_DOCUMENT"}""")
        val sdJwt = "${Base64URL.encode("""{"alg":"ES256"}""")}.$payload.c2ln~"
        runBlocking { core.storageManager.saveAttestation("did:nfid:issuer", Attestation("pid-9", "PID_DOCUMENT", "active", "sd_jwt", JsonPrimitive(sdJwt))) }
        fun revokeFrom(sender: String) = runBlocking {
            runCatching { core.notificationsHandler.messageHandler.revokeCredential(DIDCommMessage.makeMessageBuilder(
                listOf(holder.prefixDidNFID()), sender, JsonObject().apply { addProperty("attestationID", "pid-9") },
                DidCommMessageType.DIDCommRevokeCredentialType
            ).build()) }
        }
        revokeFrom("did:nfid:other")
        assertEquals("active", core.storageManager.getAttestations().single().status)
        revokeFrom("did:nfid:issuer")
        assertEquals("revoked", core.storageManager.getAttestations().single().status)
    }
}
