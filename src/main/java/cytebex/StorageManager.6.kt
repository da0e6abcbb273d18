package cytebex

import android.content.Context
import com.evtavio.ks3common.data.CreateEdgeInstanceDTO
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.UserModel
import com.evtavio.ks3common.data.WalletSettings
import com.evtavio.ks3common.error.KS3ApplicationContextNotProvidedException
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.auth.InstanceType
import com.evtavio.ks3common.models.auth.OTPStatusRequest
import com.evtavio.ks3common.models.instance.InstanceData
import com.evtavio.ks3common.models.user.AccountCreationState
import com.evtavio.ks3common.models.workflow.WorkflowState
import com.evtavio.ks3common.network.APIToken
import com.evtavio.ks3edgewallet.crypto.JwsHelper
import com.evtavio.ks3edgewallet.storage.cache.CacheManager
import com.evtavio.ks3edgewallet.storage.cache.StorageCache
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageCacheInitializationFailedException
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageFetchFailedException
import com.evtavio.ks3edgewallet.storage.items.WalletSettingsStorageItem
import com.evtavio.ks3edgewallet.storage.wallet.AccountType
import com.evtavio.ks3edgewallet.storage.wrappers.WalletSettingsDataWrapper
import com.evtavio.ks3edgewallet.storage_manager.data.key.KeysContainer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Holds the main account's storage cache and makes cloud calls on its behalf. applicationContext
 * must be set before initializeStorage, and cacheManager before deleteStorage; otherwise reading
 * either lateinit throws.
 */
class StorageManager {

    private val scope = CoroutineScope(Dispatchers.IO)

    lateinit var applicationContext: Context

    lateinit var cacheManager: CacheManager


    // region Edge Wallet Storage
    private var storageCache: StorageCache? = null

    /**
     * Built on first use, so constructing this class never creates the client.
     */
    private val apiClient by lazy {
        createApiClient(this)
    }

    /**
     * A missing cache for data becomes a failed Result rather than an exception.
     */
    suspend fun updateWorkflowState(data: NFIDData, state: WorkflowState): Result<Any> =
        findStorageCache(data)?.run { StorageOperations.updateWorkflowState(this, state) }
            ?: Result.failure(KS3Exception("Storage cache is null"))

    suspend fun fetchAccountMe(token: APIToken): Result<AccountMeResponse?> {
        return try {
            val result = apiClient.getMe(token)
            // This return leaves the function from inside try, so only exceptions thrown by getMe
            // reach the catch below.
            return if (result.isSuccess) Result.success(result.getOrNull())
            else Result.failure(
                KS3Exception.getKS3Exception(
                    result.exceptionOrNull(),
                    defaultMessage = "Failed to fetch account me from ecosystem portal"
                )
            )
        } catch (e: Exception) {
            KS3Exception.toKS3Failure(
                e,
                "Failed to fetch account me from ecosystem portal: ${e.message}"
            )
        }
    }

    suspend fun createEdgeInstance(
        keyContainer: KeysContainer,
        appSdkVersion: String,
        appId: String,
        appTokenAuth: APIToken
    ): Result<CreateEdgeInstanceResponse?> {
        //Create instance
        val createEdgeInstanceDTO = CreateEdgeInstanceDTO(
            InstanceType.EDGE.type,
            appSdkVersion,
            appId,
            assertionPublicKey = keyContainer.assertionPublicKey?.jwkJsonObject,
            agreementPublicKey = keyContainer.agreementPublicKey?.jwkJsonObject,
            authenticationPublicKey = keyContainer.authenticationPublicKey?.jwkJsonObject
        )
        // The return in this argument exits with a failure before any network call when the
        // assertion key is absent.
        val jws = JwsHelper.makeJWSModel(
            key = keyContainer.assertionKey
                ?: return Result.failure(
                    KS3Exception(
                        defaultMessage = "Fail create edge wallet on cloud",
                        technicalMessage = "Assertion key is null"
                    )
                ),
            payload = createEdgeInstanceDTO.convertObjectToJsonObject()
        )
        // A null JWS also stops here, so createWalletInstance is only reached with a signed
        // payload.
        val result = apiClient.createWalletInstance(
            jws = jws?.convertObjectToJsonObject() ?: return Result.failure(
                KS3Exception(
                    defaultMessage = "Fail create edge wallet on cloud",
                    technicalMessage = "JWS is null"
                )
            ),
            token = appTokenAuth
        )
        return if (result.isSuccess) Result.success(result.getOrNull())
        else Result.failure(
            KS3Exception.getKS3Exception(
                result.exceptionOrNull(),
                defaultMessage = "Failed to make instance"
            )
        )
    }

    @Throws(
        KS3ApplicationContextNotProvidedException::class,
        KS3StorageCacheInitializationFailedException::class,
        KS3StorageFetchFailedException::class
    )
    /**
     * Order matters: the cache is created and stored in storageCache before the cloud fetch, and
     * the default settings are saved only after it.
     */
    suspend fun initializeStorage(
        publicKey: String,
        deviceKeyPassword: String,
        cloudStorageKey: String
    ): Result<Unit> {
        val nfidData = NFIDData(nfid = publicKey, accountType = AccountType.MainAccount.value)
        // This local shadows the cacheManager property and does not assign it, so deleteStorage
        // still needs the property set separately.
        val cacheManager = CacheManager.getInstance(applicationContext)
        cacheManager.generateBatchCache()
        val storageCache =
            cacheManager.addCacheStorage(nfidData.value, AccountType.MainAccount, deviceKeyPassword)
        this.storageCache = storageCache

        //Fetch data from cloud storage
        fetchCloudStorage(cloudStorageKey)

        //Create first settings data
        val data = WalletSettingsStorageItem.createWalletSettingsStorageItem(
            dataWrapper = WalletSettingsDataWrapper(WalletSettings())
        )
        this.storageCache?.save(data)
        return Result.success(Unit)
    }

    /**
     * Works only after initializeStorage has set storageCache; before that it returns a failure.
     */
    suspend fun updateAccountCreationState(state: AccountCreationState): Result<Any> =
        storageCache?.run {
            StorageOperations.updateAccountCreationState(this, state)
        } ?: Result.failure(
            KS3Exception(
                defaultMessage = "Failed to update account creation state"
            )
        )

    /**
     * Does nothing when storageCache is null; callers get no signal.
     */
    suspend fun saveInstanceData(data: InstanceData) {
        Logger.d("saveInstanceData: $data")
        storageCache?.run {
            StorageOperations.saveInstanceData(storageCache = this, data = data)
        }
    }

    suspend fun checkOtpStatus(request: OTPStatusRequest): Result<Any> {
        // The first token with this purpose wins; no cache or no match gives a failure.
        val token = storageCache?.run { StorageOperations.getApiTokens(storageCache = this) }
            ?.firstOrNull { it.purpose == "AUTHORIZATION_ECOSYSTEM_PORTAL" }
        token?.run {
            return apiClient.updateOtpStatus(this, request)
        }

        return Result.failure(KS3Exception("Authorization token is null"))
    }

    suspend fun updateUserModel(data: NFIDData, model: UserModel): Result<Any> =
        findStorageCache(data)?.run {
            StorageOperations.updateUserModel(this, model)
        } ?: Result.failure(KS3Exception("Storage cache is null"))

    suspend fun deleteStorage(data: NFIDData) {
        // An unknown account is ignored rather than reported.
        val storageCache = findStorageCache(data) ?: return
        cacheManager.deleteCacheStorage(storageCache)
    }

    companion object
}
