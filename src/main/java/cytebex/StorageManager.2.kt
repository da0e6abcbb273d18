package cytebex

import android.content.Context
import com.google.gson.JsonObject
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.data.ConnectionDTO
import com.evtavio.ks3common.data.WalletSettings
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.attestation.AttestationCreateBody
import com.evtavio.ks3common.network.APIToken
import com.evtavio.ks3edgewallet.storage.cache.CacheManager
import com.evtavio.ks3edgewallet.storage.cache.StorageCache
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageFetchFailedException
import com.evtavio.ks3edgewallet.storage.items.UserModelStorageItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Wraps cloud calls for the wallet. Each call picks its API token from storageCache by purpose
 * string and returns a failed Result when that token is missing.
 */
class StorageManager {

    companion object

    var context: Context? = null
    /**
     * Must be assigned before updateUserName runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cacheManager: CacheManager
    var storageCache: StorageCache? = null

    /**
     * Built on first access, so the client is not created while the manager is still being
     * constructed.
     */
    private val apiClient by lazy {
        Ks3ApiClient.createTokenStore(this)
    }

    val scope = CoroutineScope(Dispatchers.IO)

    suspend fun fetchCloudAttestations(): Result<Any> {
        try {
            val tokens = storageCache?.getApiTokens()
            // Attestation reads need the holder-service token. A null cache or a missing token
            // gives a failure, not an exception.
            val authorizationToken = tokens?.firstOrNull {
                it.purpose == "AUTHORIZATION_HOLDER_SERVICE"
            } ?: return Result.failure(KS3Exception(message = "Failed to get cloud attestations, request not authorised", debugValue = "Authorization token is null"))
            return apiClient.getAttestations(authorizationToken)
        } catch (e: Exception) {
            return KS3Exception.toKS3Failure(e, "Failed to get cloud attestations")
        }
    }

    @Throws(KS3StorageFetchFailedException::class)
    suspend fun updateUserName(name: String) {
        // Does nothing when there is no active-account cache or no stored user model. Only the
        // first stored item is renamed.
        val userModel = cacheManager.storageCacheByActiveAccount?.fetchStorageItems(UserModelStorageItem::class.java)
        userModel?.firstOrNull()?.apply {
            userModelWrapper?.userModel?.name = name
            storageCache?.update(listOf(this))
        }
    }

    suspend fun fetchConnectionsFromCloud(tokenArg: APIToken): Result<List<Connection>> {
        try {
            val result = apiClient.getConnections(tokenArg)
            if (result.isSuccess) {
                // A successful call with a null body is reported as an empty list.
                return Result.success(result.getOrNull() ?: emptyList())
            } else {
                return Result.failure(KS3Exception.getKS3Exception(result.exceptionOrNull(), "Failed to fetch connections from cloud"))
            }
        } catch (e: Exception) {
            return KS3Exception.toKS3Failure(e, "Failed to fetch connections from cloud")
        }
    }

    /**
     * There is no try here, so exceptions from the token lookup or the client reach the caller.
     */
    suspend fun createInvitationLink(): Result<JsonObject> {
        val token = storageCache?.getApiTokens()?.find {
            it.purpose == "AUTHORIZATION_SYSTEM_SERVICE"
        } ?: return Result.failure(KS3Exception(message = "Authorization token is null"))

        return apiClient.makeInvitationLink(token)
    }

    suspend fun saveAttestationInCloud(attestation: Attestation): Result<Unit> {
        val settings: WalletSettings? = findWalletSettings(null)
        // Upload is skipped only when the flag is explicitly false. Missing settings or a null
        // flag still upload.
        if (settings != null && settings.uploadNewCredentialsToCloud == false) {
            Logger.i("saveAttestationInCloud: skip saving to cloud")
            return Result.success(Unit)
        }
        try {
            val attestationJsonObj = attestation.run {
                AttestationCreateBody(attestationId, data, format)
            }.convertObjectToJsonObject()
            val jwsModel = createAttestationJws(attestationJsonObj)

            // Returning here means no token lookup and no network call happen when signing fails.
            jwsModel ?: return Result.failure(
                KS3Exception(
                    message = "Failed to prepare JWS with attestation"
                )
            )

            val apiToken = storageCache?.getApiTokens()?.find {
                it.purpose == "AUTHORIZATION_HOLDER_SERVICE"
            } ?: return Result.failure(KS3Exception(message = "Authorization token is null"))

            val result =
                apiClient.storeAttestation(
                    attestationPayload = jwsModel.convertObjectToJsonObject(),
                    apiToken = apiToken,
                )
            if (result.isSuccess) {
                Logger.i("callAPIStoreAttestation result success")
                Logger.d("callAPIStoreAttestation: $result")
                return Result.success(Unit)
            } else {
                Logger.e("saveAttestationInCloud: error - ${result.exceptionOrNull()?.message}")
                return Result.failure(
                    KS3Exception.getKS3Exception(result.exceptionOrNull())
                )
            }
        } catch (e: Exception) {
            Logger.e("saveAttestationInCloud: ${e.stackTraceToString()}")
            return KS3Exception.toKS3Failure(e, "Failed to save attestation in cloud)")
        }
    }

    suspend fun getInvitationMessageByOobid(oobid: String): Result<JsonObject> {
        val tokens = storageCache?.getApiTokens()
        val token = tokens?.find {
            it.purpose == "AUTHORIZATION_SYSTEM_SERVICE"
        } ?: return Result.failure(KS3Exception(message = "Authorization token is null"))

        val result = apiClient.receiveInvitation(
            token,
            oobid
        )

        if (result.isSuccess) {
            // A success that carries no payload is still turned into a failure.
            val message = result.getOrNull()
                ?: return Result.failure(
                    KS3Exception(
                        message = "getInvitationMessageByOOBIDValue: ${result.exceptionOrNull()}"
                    )
                )
            return Result.success(message.asJsonObject)
        } else {
            return Result.failure(
                KS3Exception.getKS3Exception(
                    result.exceptionOrNull(),
                    "Fail get invitation message by oobid"
                )
            )
        }
    }

    suspend fun saveConnectionOnCloud(connection: Connection): Result<Unit> {
        // Null and blank thumbnails are both rejected before any token lookup or request.
        val snippet =
            connection.thumbnailBase64 ?: return Result.failure(KS3Exception(message = "Connection thumbnail is null or blank, not sending it to the server"))

        if (snippet.isBlank()) {
            return Result.failure(
                KS3Exception(
                    message = "Connection thumbnail is null or blank, not sending it to the server"
                )
            )
        }
        try {
            val apiToken = storageCache?.getApiTokens()?.find {
                // Connection updates use the ecosystem-portal token, unlike the other calls.
                it.purpose == "AUTHORIZATION_ECOSYSTEM_PORTAL"
            } ?: return Result.failure(KS3Exception(message = "Authorization token is null"))

            val result = apiClient.updateConnection(
                connectionPayload = ConnectionDTO.toConnectionDTO(connection)
                    .convertObjectToJsonObject(),
                apiToken = apiToken,
            )

            if (result.isSuccess) {
                return Result.success(Unit)
            } else {
                return Result.failure(
                    KS3Exception.getKS3Exception(
                        result.exceptionOrNull(),
                        "Fail save connection on cloud"
                    )
                )
            }
        } catch (exception: KS3Exception) {
            exception.printStackTrace()
            return Result.failure(KS3Exception.getKS3Exception(exception))
        }
    }
}
