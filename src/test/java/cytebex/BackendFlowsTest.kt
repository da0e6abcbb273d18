package cytebex

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.evtavio.ks3common.config.EdgeWalletSDKConfig
import com.evtavio.ks3common.config.EdgeWalletSDKConfigHolder
import com.evtavio.ks3common.crypto.CryptoCurve
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.error.KS3AccountAlreadyExistsException
import com.evtavio.ks3common.models.auth.AuthUserEcosystemPortalModel
import com.evtavio.ks3common.network.APIToken
import com.evtavio.ks3edgewallet.crypto.KeyGenerator
import com.evtavio.ks3edgewallet.storage.cache.StorageCache
import com.evtavio.ks3edgewallet.storage.wallet.AccountType
import com.evtavio.ks3edgewallet.storage_manager.data.key.KeysContainer
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn
import standin.keystore.AndroidKeyStoreStandIn

/**
 * The storage layer's cloud calls against the backend stand-in. The SDK reads its base URL once per
 * process, so this class runs in its own sandbox (the extra instrumented package makes it distinct).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["net.talriria.idliveface.util", "standin.backend"])
class BackendFlowsTest {
    companion object {
        val backend: BackendStandIn by lazy { BackendStandIn(0).start() }
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val storage = StorageManager.getInstance(context)

    @Before
    fun setUp() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        EdgeWalletSDKConfigHolder.initialize(EdgeWalletSDKConfig(baseKS3Url = backend.baseUrl()))
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    private suspend fun signIn(username: String): APIToken {
        storage.registerAccountInCloud(username, "Pass-1234", null).getOrThrow()
        val login = storage.loginToEcosystemPortal(username, "Pass-1234", null, null).getOrThrow()!!
        return APIToken(login.accessToken!!, "BEARER", "AUTHORIZATION_ECOSYSTEM_PORTAL")
    }

    @Test
    fun registerLoginAndMeAgainstTheStandIn() = runBlocking {
        val registered = storage.registerAccountInCloud("251911000001", "Pass-1234", null).getOrThrow()!!

        val again = Ks3ApiClient.instance!!.register(AuthUserEcosystemPortalModel("251911000001", "other"))
        assertTrue(again.exceptionOrNull() is KS3AccountAlreadyExistsException)
        assertTrue(storage.loginToEcosystemPortal("251911000001", "wrong", null, null).isFailure)

        val login = storage.loginToEcosystemPortal("251911000001", "Pass-1234", null, null).getOrThrow()!!
        val me = storage.fetchAccountMe(APIToken(login.accessToken!!, "BEARER", "AUTHORIZATION_ECOSYSTEM_PORTAL")).getOrThrow()!!

        assertEquals(registered.holderId, me.holderId)
        assertTrue(me.holderId!!.startsWith("did:nfid:"))
    }

    @Test
    fun walletInstanceInvitationAndQueuedMessage() = runBlocking {
        AndroidKeyStoreStandIn.install()
        val portal = signIn("251911000002")
        val me = storage.fetchAccountMe(portal).getOrThrow()!!
        val keys = KeysContainer(CryptoKeyPurpose.entries.map {
            KeyGenerator.Builder.getInstance().generateCryptoKey(it, CryptoCurve.P256)
        })

        val instance = storage.createEdgeInstance(keys, me.cloudLinkKey!!, me.holderId!!, portal).getOrThrow()!!
        instance.keyIds!!.forEach { keys.getUpdatedCryptoKey(it) }

        val nfid = me.holderId!!.removePrefix("did:nfid:")
        storage.storageCache = StorageCache().apply {
            init(context, NFIDData(nfid, AccountType.MainAccount.value))
            createWallet()
        }
        val services = storage.fetchServiceTokens(portal).getOrThrow()!!.map {
            APIToken(it.token, "BEARER", "AUTHORIZATION_" + it.audience.uppercase())
        }
        StorageOperations.saveTokens(storage.storageCache!!, services)
        storage.saveCryptoKeys(keys.list)

        val link = storage.createInvitationLink().getOrThrow()
        val invitation = storage.getInvitationMessageByOobid(link.substringAfter("_oobid=")).getOrThrow()
        assertEquals(me.holderId, invitation["from"].asString)

        val message = JsonObject().apply {
            addProperty("type", "https://didcomm.org/basicmessage/2.0/message")
            add("to", com.google.gson.JsonArray().apply { add(me.holderId) })
        }
        storage.sendMessage(message, anon = false).getOrThrow()
        val fetched = storage.fetchMessagesFor(services)
        assertEquals(listOf(message), fetched)
        assertEquals(emptyList<JsonObject>(), storage.fetchMessagesFor(services))
    }

    private suspend fun StorageManager.fetchMessagesFor(tokens: List<APIToken>): List<JsonObject> =
        Ks3ApiClient.instance!!.getDidcommMessages(tokens.single { it.purpose == "AUTHORIZATION_SYSTEM_SERVICE" })
            .getOrThrow().map { it.getAsJsonObject("message") }
}
