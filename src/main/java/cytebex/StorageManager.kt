package cytebex

import android.content.Context
import com.google.gson.JsonObject
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.attestation.AttestationUpdateBody
import com.evtavio.ks3common.network.APIToken
import com.evtavio.ks3edgewallet.storage.cache.CacheManager
import com.evtavio.ks3edgewallet.storage.cache.StorageCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Manages Application level data.
 */
class StorageManager {
    var context: Context? = null
    /**
     * This must be assigned before fetchMessages runs or the client requests a logout, otherwise
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var cacheManager: CacheManager
    var storageCache: StorageCache? = null

    // Shared API client, created once and reused by every storage manager
    private val apiClient: Ks3ApiClient by lazy {
        // Checked again inside the lock so two managers racing here still create only one shared
        // client. The token and logout callbacks read the fields of whichever manager created it.
        Ks3ApiClient.instance ?: synchronized(Ks3ApiClient) {
            Ks3ApiClient.instance ?: Ks3ApiClient(
                { tokens -> storageCache?.let { SendOnIoBlock.saveApiTokens(it, tokens) } },
                { storageCache?.let { SendOnIoBlock.getApiTokens(it) } ?: emptyList() },
                { cacheManager.logout() }
            ).also { Ks3ApiClient.instance = it }
        }
    }

    private val scope = CoroutineScope(Dispatchers.IO)

    suspend fun updateAttestationInCloud(attestation: Attestation): Result<Any?> {
        return try {
            val updateBody = AttestationUpdateBody(
                data = attestation.data,
                format = attestation.format,
                status = attestation.status
            )
            val jsonObject = updateBody.convertObjectToJsonObject()
            val jwsModel = createAttestationJws(jsonObject)
            // Returns before any token lookup or network call when the signed payload cannot be
            // built.
            if(jwsModel == null){
                return Result.failure(KS3Exception("Failed to prepare JWS with attestation"))
            }

            // A missing cache is reported with the same message as a missing token.
            val cache = storageCache ?: return Result.failure(KS3Exception("Authorization token is null"))
            // Only the token with purpose AUTHORIZATION_HOLDER_SERVICE is accepted. If none is
            // stored, no request is sent.
            val tokenHolder = SendOnIoBlock.getApiTokens(cache).find { it.purpose == "AUTHORIZATION_HOLDER_SERVICE" } ?: return Result.failure(KS3Exception("Authorization token is null"))

            val apiResult = apiClient.updateAttestation(
                id = attestation.attestationId,
                jwsModel.convertObjectToJsonObject(), tokenHolder)

            // Any response body is discarded and callers only get Unit on success.
            return if (apiResult.isSuccess) {
                Logger.i("callAPIUpdateAttestation")
                Logger.d("callAPIUpdateAttestation: $apiResult")
                Result.success(Unit)
            } else {
                Logger.e("updateAttestationInCloud: error - ${apiResult.exceptionOrNull()?.message}")
                Result.failure(KS3Exception.getKS3Exception(apiResult.exceptionOrNull()))
            }
        } catch (e: Exception) {
            Logger.e("updateAttestationInCloud: ${e.stackTraceToString()}")
            // Exceptions thrown during building, lookup or the call become a failed Result instead
            // of propagating.
            KS3ResultFactory.toKS3Failure(KS3Exception, e, "Failed to update attestation in cloud")
        }
    }

    suspend fun fetchCryptographs(token: APIToken): Result<Any> {
        return try {
            val apiResult = apiClient.getCryptographs(token)
            if (apiResult.isSuccess) {
                // A successful call with a null body becomes an empty list, so a success never
                // carries null.
                Result.success(apiResult.getOrNull() ?: emptyList<Any>())
            } else {
                Result.failure(KS3Exception.getKS3Exception(apiResult.exceptionOrNull(), "Failed to fetch cryptographs from cloud"))
            }
        } catch (e: Exception) {
            KS3ResultFactory.toKS3Failure(KS3Exception, e, "Failed to fetch cryptographs from cloud")
        }
    }

    suspend fun fetchServiceTokens(token: APIToken): Result<Any?> {
        return try {
            val apiResult = apiClient.getServiceTokens(token)
            if (apiResult.isSuccess) {
                // Unlike fetchCryptographs, a null body is passed through as a success holding
                // null.
                Result.success(apiResult.getOrNull())
            } else {
                Result.failure(KS3Exception.getKS3Exception(apiResult.exceptionOrNull(), "Failed to get service tokens from cloud"))
            }
        } catch (e: Exception) {
            KS3ResultFactory.toKS3Failure(KS3Exception, e, "Failed to get service tokens from cloud")
        }
    }

    suspend fun storeAttestation(attestation: Attestation): Result<Any?> {
        // Fails without touching storage when no cache is set.
        val cache = storageCache ?: return Result.failure(
            KS3Exception(
                errorMessage = "Fail update attestation",
                description = "Fail update attestation, attestation is null"
            )
        )
        return SendOnIoBlock.updateAttestation(cache, attestation)
    }

    suspend fun saveAttestationForAccount(
        data: NFIDData,
        id: String,
        attestation: Attestation,
    ): Result<Any?> {
        // Look up the storage cache of the given account
        val cache = findStorageCache(data) ?: return Result.failure(
            KS3Exception(errorMessage = "Storage cache is null")
        )
        return SendOnIoBlock.saveAttestation(cache, id, attestation)
    }

    suspend fun storeMessage(message: Message, data: NFIDData): Result<Any?> {
        // Look up the storage cache of the given account
        val cache = findStorageCache(data) ?: return Result.failure(
            KS3Exception(errorMessage = "Storage cache is null")
        )
        return SendOnIoBlock.saveMessage(cache, message)
    }

    suspend fun fetchMessages(): Result<List<JsonObject>> {
        try {
            val nfid = cacheManager.activeAccount?.value
            Logger.i("call api fetchMessages: nfid = $nfid")

            val cache = storageCache ?: return Result.failure(KS3Exception("Authorization token is null"))
            // Messages use the AUTHORIZATION_SYSTEM_SERVICE token, not the holder token used for
            // attestations.
            val token = SendOnIoBlock.getApiTokens(cache).find { it.purpose == "AUTHORIZATION_SYSTEM_SERVICE" } ?: return Result.failure(KS3Exception("Authorization token is null"))

            val apiResult = apiClient.getDidcommMessages(token)
            if(apiResult.isSuccess){
                val messages = mutableListOf<JsonObject>()
                // A null body yields an empty list. Entries without a "message" field are skipped,
                // and only the inner object is kept.
                apiResult.getOrNull()?.forEach {
                    val message = it.asJsonObject
                    if(message.has("message")){
                        messages.add(message.getAsJsonObject("message"))
                    }
                }
                return Result.success(messages)
            } else {
                // The cause is logged only when it is a KS3Exception, and callers always receive
                // the same "No messages found" failure.
                val e = apiResult.exceptionOrNull() as? KS3Exception
                Logger.e("fetchMessages: error - ${e?.description}")
                return Result.failure(KS3Exception("No messages found"))
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e("fetchMessages: error - ${e.stackTraceToString()}")
            return Result.failure( KS3Exception("Failed to fetch messages: ${e.message}"))
        }
    }

    companion object {
        @Volatile
        private var instance: StorageManager? = null
    }
}
