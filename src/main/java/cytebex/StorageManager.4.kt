package cytebex

import android.content.Context
import com.google.gson.JsonObject
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.OnUnreadMessagesCountUpdate
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.extensions.prefixDidNFID
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.messsages.BaseInteraction
import com.evtavio.ks3common.models.additionalcredentials.CredentialIssuer
import com.evtavio.ks3common.models.biometric.BiometricData
import com.evtavio.ks3edgewallet.crypto.JwsHelper
import com.evtavio.ks3edgewallet.storage.cache.CacheManager
import com.evtavio.ks3edgewallet.storage.cache.StorageCache
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageFetchFailedException
import com.evtavio.ks3edgewallet.storage.items.BiometricDataStorageItem
import com.evtavio.ks3edgewallet.storage.items.MessageStorageItem
import com.evtavio.ks3edgewallet.storage.wrappers.BiometricDataWrapper
import com.evtavio.ks3edgewallet.storage.wrappers.MessageDataWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class StorageManager private constructor() {
    private lateinit var context: Context

    private lateinit var cacheManager: CacheManager
    private var storageCache: StorageCache? = null

    private val apiClient by lazy {
        createTokenStore(this)
    }

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Returns a failure with the same "Authorization token is null" message when no cache is set
     * or no token has the verifiable-registry purpose.
     */
    suspend fun verifyRegistryDid(did: String) =
        storageCache?.let {
            it.fetchApiTokens().firstOrNull {
                it.purpose == "AUTHORIZATION_VERIFIABLE_REGISTRY"
            }
        }?.let {
            apiClient.getDIDDocument(
                authToken = it,
                did = did.prefixDidNFID()
            )
        } ?: Result.failure(KS3Exception("Authorization token is null"))

    suspend fun saveIssuers(issuers: List<CredentialIssuer>?) {
        if (issuers == null) {
            Logger.e("saveIssuersList: issuersList is null, not saving")
            return
        }
        Logger.i("saveIssuersList: ${issuers.map { it.id }}")
        // A null cache is logged with the same message as a null list.
        storageCache?.updateIssuersList(issuers)
            ?: Logger.e("saveIssuersList: issuersList is null, not saving")
    }

    @Throws(KS3StorageFetchFailedException::class)
    suspend fun updateInteraction(interaction: BaseInteraction) {
        // Returns silently when there is no active account. The match is read from the active
        // account's cache, and only the first item whose message id matches gets the new wrapper.
        val wallet = cacheManager.getStorageCacheByActiveAccount() ?: return
        wallet.fetchStorageItems(MessageStorageItem::class.java)?.firstOrNull {
            it.wrapper?.toInteraction()?.message?.id == interaction.message.id
        }?.apply {
            wrapper = MessageDataWrapper.convertToMessageDataWrapper(interaction)
            storageCache?.update(listOf(this))
        }
    }

    @Throws(KS3StorageFetchFailedException::class)
    suspend fun markMessagesRead(
        connection: Connection?,
        id: String?,
    ) {
        val messagesToMarkAsRead =
            storageCache?.fetchStorageItems(MessageStorageItem::class.java)?.filter {
                // A non-null connection takes precedence and matches every message sent from that
                // connection's NFID value; the id is used only when connection is null. With both
                // null nothing is marked.
                when {
                    connection != null -> {
                        it.wrapper?.toInteraction()?.message?.from == connection.nfidData.value
                    }
                    id != null -> {
                        it.wrapper?.toInteraction()?.message?.id == id
                    } else -> {
                        false
                    }
                }
            }
        // Read flags are set on the fetched items in place; the update below writes them back.
        messagesToMarkAsRead?.forEach { it.wrapper?.setMessageRead(read = true) }

        if (messagesToMarkAsRead != null) {
            storageCache?.update(messagesToMarkAsRead)
        }
        // The unread-count event is sent on every call, even when no message changed or no cache
        // is set.
        storageCache?.sendEvent(OnUnreadMessagesCountUpdate())
    }

    @Throws(KS3StorageFetchFailedException::class)
    suspend fun markMessagesUnavailable(data: NFIDData, id: String) {
        findStorageCache(data)?.let {
            // Unlike updateInteraction, every message with this id is marked unavailable, not just
            // the first.
            it.fetchStorageItems(MessageStorageItem::class.java)?.filter {
                it.wrapper?.toInteraction()?.message?.id == id
            }?.also {
                it.forEach { it.wrapper?.setAvailable(available = false) }
                findStorageCache(data)?.update(it)
            }
        }
    }

    // Signs the interaction with the P256 assertion key and sends it with the system service token.
    suspend fun sendMessage(baseInteraction: JsonObject, anon: Boolean): Result<Unit> =
        try {
            // The first key that is both P256 and ASSERTION purpose signs the message; any other
            // key yields "CryptoKey is null".
            getCryptoKeys(null).firstOrNull {
                it.curve.name == "P256" && it.purpose == CryptoKeyPurpose.ASSERTION
            }?.let { cryptoKey ->
                val baseJws = JwsHelper.makeJWSModel(cryptoKey, baseInteraction)
                storageCache?.let {
                    it.fetchApiTokens().firstOrNull {
                        it.purpose == "AUTHORIZATION_SYSTEM_SERVICE"
                    }
                }?.let { apiToken ->
                    baseJws?.let { convertObjectToJsonObject(it) }?.let {
                        apiClient.sendDIDCommMessage(it, apiToken, anon).let { jws ->
                            if (jws.isSuccess) {
                                Logger.i("sendMessage: success ${jws.getOrNull()}")
                                Result.success(Unit)
                            } else {
                                Result.failure(
                                    KS3Exception.getKS3Exception(
                                        jws.exceptionOrNull(), "Fail send message"
                                    )
                                )
                            }
                        }
                    } ?: Result.failure(KS3Exception("JWS is null"))
                } ?: Result.failure(KS3Exception("Authorization token is null"))
            } ?: Result.failure(KS3Exception("CryptoKey is null"))
        } catch (e: KS3Exception) {
            e.printStackTrace()
            Logger.e("sendMessage: failure ${e.stackTraceToString()}")
            Result.failure(
                exception = KS3Exception.getKS3Exception(
                    e,
                    "Fail send message"
                )
            )
        }

    suspend fun saveBiometricData(data: NFIDData, biometricData: BiometricData) {
        Logger.i("saveBiometricData: ${biometricData.biometricType}")
        // Nothing is saved when no cache matches this NFID data.
        findStorageCache(data)?.save(
            entry = BiometricDataStorageItem.createBiometricDataStorageItem(BiometricDataWrapper(biometricData))
        )
    }

    companion object {
        @Volatile
        private var instance: StorageManager? = null
    }
}
