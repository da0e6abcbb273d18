package cytebex

import android.content.Context
import com.google.gson.JsonElement
import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.VisualCredential
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.trust.TrustData
import com.evtavio.ks3edgewallet.storage.cache.CacheManager
import com.evtavio.ks3edgewallet.storage.cache.StorageCache
import com.evtavio.ks3edgewallet.storage.errors.KS3DeleteFailedException
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageFetchFailedException
import com.evtavio.ks3edgewallet.storage.items.ConnectionStorageItem
import com.evtavio.ks3edgewallet.storage.items.MessageStorageItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class StorageManager {

    lateinit var context: Context
    lateinit var cacheManager: CacheManager
    var storageCache: StorageCache? = null
    /**
     * Built on first use rather than when the manager is constructed.
     */
    private val apiClient: Ks3ApiClient by lazy { createTokenStore(this) }
    private val scope = CoroutineScope(Dispatchers.IO)

    suspend fun updateCloudBiometrics(faceTemplate: JsonElement): Result<Unit> {
        try {
            // The first token whose purpose matches is used. If storageCache is null or holds no
            // such token, this returns a failure before any network call.
            val authToken = storageCache?.getApiTokens()
                ?.firstOrNull { it.purpose == "AUTHORIZATION_ECOSYSTEM_PORTAL" }
                ?: return Result.failure(
                    KS3Exception(
                        "Failed to update cloud biometrics",
                        details = "Authorization token is null",
                    )
                )
            val response = apiClient.batchBiometricTemplates(faceTemplate, authToken)
            return if (response.isSuccess) Result.success(Unit) else Result.failure(
                KS3Exception.getKS3Exception(
                    response.exceptionOrNull(),
                )
            )
        } catch (e: KS3Exception) {
            e.printStackTrace()
            return Result.failure(KS3Exception.getKS3Exception(e))
        }
    }

    suspend fun saveTrustVc(trustData: TrustData): Result<Unit> {
        return try {
            Logger.i("saveTrustVC")
            Logger.d("saveTrustVC: $trustData")
            // When storageCache is null nothing is saved, but success is still returned.
            storageCache?.saveTrust(trustData)
            Result.success(Unit)
        } catch (e: Exception) {
            Logger.e("saveTrustVC: Failed to save trust VC: ${e.message}")
            Result.failure(KS3Exception("Failed to save trust VC: ${e.message}"))
        }
    }

    suspend fun sendCredentialToCloud(credential: VisualCredential): Result<Unit> {
        try {
            val authToken = storageCache?.getApiTokens()
                ?.firstOrNull { it.purpose == "AUTHORIZATION_ECOSYSTEM_PORTAL" }
                ?: return Result.failure(KS3Exception("Authorization token is null"))

            val newCredential = VisualCredential.toDto(credential)
            val response = apiClient.updateCryptograph(
                newCredential.convertObjectToJsonObject(),
                authToken,
            )

            return if (response.isSuccess) Result.success(Unit) else Result.failure(
                KS3Exception.getKS3Exception(
                    response.exceptionOrNull(),
                    "Fail send cryptograph on cloud",
                ),
            )
        } catch (e: KS3Exception) {
            e.printStackTrace()
            return Result.failure(e)
        }
    }

    suspend fun saveCredential(
        nfid: NFIDData,
        credential: VisualCredential,
    ): Result<Unit> {
        // Uses the cache resolved for this NFID, not the storageCache property used elsewhere.
        val storageCache = findStorageCache(nfid)
            ?: return Result.failure(KS3Exception("Storage cache is null"))
        return storageCache.saveVisualCredential(credential)
    }

    suspend fun saveConnection(connection: Connection): Result<Unit> {
        val storageCache = storageCache
            ?: return Result.failure(KS3Exception("Storage cache is null"))
        // Also pushes the connection to the cloud, not just local storage.
        return storageCache.saveConnection(
            connectionTo = connection,
            updateOnCloud = true,
        )
    }

    /**
     * Fetch and delete errors are not caught here and reach the caller. A null storageCache makes
     * this a no-op.
     */
    @Throws(KS3DeleteFailedException::class, KS3StorageFetchFailedException::class)
    suspend fun deleteConnectionsByNfid(nfid: String) {
        storageCache?.run {
            // Matches by the NFID value of each stored connection. Items without one are kept.
            val connections = fetchStorageItems(ConnectionStorageItem::class.java)
                .filter { it.connectionDataWrapper?.connection?.nfidData?.value == nfid }
            if (connections.isNotEmpty()) {
                delete(connections)
            }
        }

        // Messages sent from or addressed to the NFID
        val messages = storageCache?.fetchStorageItems(MessageStorageItem::class.java)
            ?.filter {
                // A message matches if the NFID is its sender or any one of its recipients.
                it.wrapper?.toInteraction()?.message?.from == nfid || it.wrapper?.toInteraction()?.message?.to?.contains(nfid) == true
            } ?: emptyList()
        // Called even when no messages matched, unlike the connection delete above.
        storageCache?.delete(messages)
    }

    suspend fun deleteConnectionOnCloud(connectionId: String): Result<Unit> {
        try {
            val authToken = storageCache?.getApiTokens()
                ?.firstOrNull { it.purpose == "AUTHORIZATION_ECOSYSTEM_PORTAL" }
                ?: return Result.failure(KS3Exception("Authorization token is null"))

            // This call takes the token first, then the id.
            val response = apiClient.deleteConnection(authToken, connectionId)

            return if (response.isSuccess) Result.success(Unit) else Result.failure(
                KS3Exception.getKS3Exception(
                    response.exceptionOrNull(), "Deleting connection on cloud"
                )
            )
        } catch (e: KS3Exception) {
            e.printStackTrace()
            return Result.failure(e)
        }
    }
}
