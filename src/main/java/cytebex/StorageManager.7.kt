package cytebex

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.google.gson.JsonObject
import com.evtavio.ks3common.crypto.CryptoCurve
import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.messsages.data_models.WorkflowResponseBody
import com.evtavio.ks3common.models.auth.ChangePasswordBody
import com.evtavio.ks3common.models.workflow.WorkflowProgressStatus
import com.evtavio.ks3edgewallet.crypto.JwsHelper
import com.evtavio.ks3edgewallet.storage.cache.CacheManager
import com.evtavio.ks3edgewallet.storage.cache.StorageCache
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageFetchFailedException
import com.evtavio.ks3edgewallet.storage.items.CryptoKeyStorageItem
import com.evtavio.ks3edgewallet.storage.items.UserModelStorageItem
import com.evtavio.ks3edgewallet.storage.items.WorkflowStorageItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class StorageManager {
    lateinit var applicationContext: Context
    var storageCache: StorageCache? = null
    lateinit var cacheManager: CacheManager
    /**
     * The client is built on first access to apiClient.value, so constructing this class makes no
     * network setup.
     */
    val apiClient: Lazy<Ks3ApiClient> = lazy { createTokenStore(this) }
    val scope = CoroutineScope(Dispatchers.IO)

    fun getCryptoKeys(data: NFIDData?): List<CryptoKey> {
        // Keys whose wrapper or key is null are dropped. A missing cache or item list gives an
        // empty list.
        val cache = findStorageCache(data) ?: return emptyList()
        return cache.fetchStorageItems(CryptoKeyStorageItem::class.java)?.mapNotNull {
            it.getCryptoKeyDataWrapper()?.getCryptoKey()
        } ?: emptyList()
    }

    suspend fun registerForPushNotification(pushToken: String?, appVersion: String?) {
        try {
            val deviceId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
            val deviceModel = Build.MODEL
            val operatingSystem = Build.VERSION.SDK_INT.toString()
            // Only a P256 assertion key can sign the request. Without one, anonCryptParam stays
            // null and nothing is sent, and no error is raised or logged.
            val assertionKey =
                getCryptoKeys(null).firstOrNull { it.curve == CryptoCurve.P256 && it.purpose == CryptoKeyPurpose.ASSERTION }
            val body = JsonObject().apply {
                addProperty("deviceId", deviceId)
                addProperty("pushToken", pushToken)
                addProperty("platform", "android")
                addProperty("model", deviceModel)
                addProperty("operatingSystem", operatingSystem)
                addProperty("appVersion", appVersion)
            }
            val anonCryptParam = assertionKey?.let { JwsHelper.makeJWSModel(it, body) }
            val token = storageCache?.let {
                getApiTokens(it).firstOrNull { it.purpose == "AUTHORIZATION_HOLDER_SERVICE" }
            }
            // Only KS3Exception is caught below, so this missing-token case is logged rather than
            // thrown. Any other exception from the API call reaches the caller.
            if (token == null) throw KS3Exception("Authorization token is null")
            anonCryptParam?.convertObjectToJsonObject()?.let {
                apiClient.value.registerPushNotification(it, token)
            }
        } catch (e: KS3Exception) {
            Logger.e("registerForPushNotification: ${e.stackTraceToString()}")
        }

    }

    suspend fun clearStorage() {
        // The cache is cleared before its storage is deleted. With no active account, clearAll is
        // skipped and the throw below ends the call.
        cacheManager.getStorageCacheByActiveAccount()?.clearAll()
        cacheManager.deleteCacheStorage(
            cacheManager.getStorageCacheByActiveAccount() ?: throw KS3Exception("Don't have active account")
        )
    }

    suspend fun changePassword(
        currentPassphrase: String?,
        newPassphrase: String?,
        hint: String?,
        keys: List<CryptoKey>?
    ): Result<Any?> {
        return try {
            // These early returns leave the function with a failure and skip the catch, which only
            // wraps thrown exceptions.
            if (currentPassphrase == null) {
                return Result.failure(KS3Exception("Current passphrase is null"))
            }
            val body = ChangePasswordBody.makeChangePasswordBody(
                newPassphrase, keys, currentPassphrase, hint
            )
            val changePasswordToken = storageCache?.let {
                getApiTokens(it).firstOrNull {
                    it.purpose == "AUTHORIZATION_ECOSYSTEM_PORTAL"
                }
            }
            if (changePasswordToken == null) {
                return Result.failure(KS3Exception("Authorization token is null"))
            }
            val changePasswordResponse = apiClient.value.changePassword(body, changePasswordToken)
            if (changePasswordResponse.isFailure) {
                return Result.failure(
                    KS3Exception.getKS3Exception(
                        changePasswordResponse.exceptionOrNull(), "Failed to change password"
                    )
                )
            }
            // The stored user model gets its passcode field set to hint. If any step in the chain
            // yields null, null is passed to updateUserModel.
            val newUserModel = findStorageCache(null)
                ?.fetchStorageItems(UserModelStorageItem::class.java)
                ?.firstOrNull()
                ?.getUserModelWrapper()
                ?.getUserModel()
                ?.copy(passcode = hint)
            val updateUserModelResponse = storageCache?.updateUserModel(newUserModel)
            // A null response means storageCache was null, and it is reported as a failure.
            if (updateUserModelResponse == null || updateUserModelResponse.isFailure) {
                return Result.failure(
                    KS3Exception.getKS3Exception(
                        updateUserModelResponse?.exceptionOrNull(),
                        "Failed to update user model passcode"
                    )
                )
            }
            Result.success(true)
        } catch (e: Exception) {
            Result.failure(KS3Exception.getKS3Exception(e, "Failed to change password"))
        }
    }

    /**
     * The annotation declares the checked exception for Java callers.
     */
    @Throws(KS3StorageFetchFailedException::class)
    suspend fun rejectWorkflows(
        message: Message,
        data: NFIDData?,
    ) {
        val body = message.body.convertObjectToJsonObject().convertToModel(WorkflowResponseBody::class.java)
        val workflowId = body?.workflowId
        // With no storage cache, no workflow is found and nothing is rejected.
        val savedWorkflowStates = storageCache?.let { cache ->
            cache.fetchStorageItems(WorkflowStorageItem::class.java)
                .mapNotNull { it.getWorkflowDataWrapper()?.getWorkflowState() }
        } ?: emptyList()
        // A state matches if either the DIDComm thread id or the workflow id matches.
        val matchingWorkflowStates = savedWorkflowStates.filter {
            it.requestDIDCommMessageThid == message.thid || it.workflowId == workflowId
        }
        matchingWorkflowStates.map {
            // apply changes each matched state object before updateWorkflowState saves it.
            it.apply {
                status = WorkflowProgressStatus.REJECTED.status
            }
        }.forEach { state -> updateWorkflowState(data, state) }
    }

}
