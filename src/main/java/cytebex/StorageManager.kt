/*
 * Keeps one process-wide StorageManager that ties a wallet's local StorageCache to remote calls
 * made through a shared Ks3ApiClient. Most methods do one of two things. Some pick a stored API
 * token by purpose string, call the client and map its Result into KS3Exception failures. Others
 * hand data to StorageOperations against a cache chosen by findStorageCache. Callers get the
 * object from getInstance, then setup or initializeStorage fills storageCache, and most cloud
 * methods fail or do nothing until a cache and a matching token exist. Signed payloads are built
 * by JwsHelper with the first P256 assertion key read from the cache's CryptoKeyStorageItems.
 */
package cytebex

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.evtavio.ks3common.crypto.CryptoCurve
import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.data.ConnectionDTO
import com.evtavio.ks3common.data.ConnectionType
import com.evtavio.ks3common.data.CreateEdgeInstanceDTO
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.OnUnreadMessagesCountUpdate
import com.evtavio.ks3common.data.UserModel
import com.evtavio.ks3common.data.VisualCredential
import com.evtavio.ks3common.data.WalletSettings
import com.evtavio.ks3common.data.connection.ConnectionStatus
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.error.KS3ApplicationContextNotProvidedException
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.prefixDidNFID
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.messsages.BaseInteraction
import com.evtavio.ks3common.messsages.data_models.InvitationAcceptBody
import com.evtavio.ks3common.messsages.data_models.InvitationBody
import com.evtavio.ks3common.messsages.data_models.WorkflowResponseBody
import com.evtavio.ks3common.models.additionalcredentials.CredentialIssuer
import com.evtavio.ks3common.models.attestation.AttestationCreateBody
import com.evtavio.ks3common.models.attestation.AttestationUpdateBody
import com.evtavio.ks3common.models.auth.AuthLoginRequest
import com.evtavio.ks3common.models.auth.AuthUserEcosystemPortalModel
import com.evtavio.ks3common.models.auth.ChangePasswordBody
import com.evtavio.ks3common.models.auth.InstanceType
import com.evtavio.ks3common.models.auth.LoginGrantType
import com.evtavio.ks3common.models.auth.OTPStatusRequest
import com.evtavio.ks3common.models.auth.ServiceTokenResponseBody
import com.evtavio.ks3common.models.biometric.BiometricData
import com.evtavio.ks3common.models.instance.InstanceData
import com.evtavio.ks3common.models.trust.OrgType
import com.evtavio.ks3common.models.trust.TrustData
import com.evtavio.ks3common.models.user.AccountCreationState
import com.evtavio.ks3common.models.workflow.WorkflowProgressStatus
import com.evtavio.ks3common.models.workflow.WorkflowState
import com.evtavio.ks3common.network.APIToken
import com.evtavio.ks3edgewallet.crypto.JwsHelper
import com.evtavio.ks3edgewallet.crypto.JwsModel
import com.evtavio.ks3edgewallet.storage.cache.CacheManager
import com.evtavio.ks3edgewallet.storage.cache.StorageCache
import com.evtavio.ks3edgewallet.storage.errors.KS3DeleteFailedException
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageCacheInitializationFailedException
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageFetchFailedException
import com.evtavio.ks3edgewallet.storage.items.BiometricDataStorageItem
import com.evtavio.ks3edgewallet.storage.items.ConnectionStorageItem
import com.evtavio.ks3edgewallet.storage.items.CryptoKeyStorageItem
import com.evtavio.ks3edgewallet.storage.items.MessageStorageItem
import com.evtavio.ks3edgewallet.storage.items.UserModelStorageItem
import com.evtavio.ks3edgewallet.storage.items.WalletSettingsStorageItem
import com.evtavio.ks3edgewallet.storage.items.WorkflowStorageItem
import com.evtavio.ks3edgewallet.storage.wallet.AccountType
import com.evtavio.ks3edgewallet.storage.wrappers.BiometricDataWrapper
import com.evtavio.ks3edgewallet.storage.wrappers.CryptoKeyDataWrapper
import com.evtavio.ks3edgewallet.storage.wrappers.MessageDataWrapper
import com.evtavio.ks3edgewallet.storage.wrappers.WalletSettingsDataWrapper
import com.evtavio.ks3edgewallet.storage_manager.data.key.KeysContainer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.evtavio.ks3edgewallet.storage.wrappers.MessageDataWrapper.Companion.convertToMessageDataWrapper
import com.evtavio.ks3common.models.biometric.BiometricTemplate
import com.evtavio.ks3common.models.auth.CreateInstanceResponse
import com.evtavio.ks3common.models.auth.AuthLoginResponse
import com.evtavio.ks3common.data.VisualCredential.Companion.toDto
import com.evtavio.ks3common.data.ConnectionDTO.Companion.toConnectionDTO

/**
 * Manages Application level data.
 *
 * Wraps cloud calls for the wallet. Each call picks its API token from storageCache by purpose
 * string and returns a failed Result when that token is missing.
 *
 * Holds the main account's storage cache and makes cloud calls on its behalf. applicationContext
 * must be set before initializeStorage, and cacheManager before deleteStorage; otherwise reading
 * either lateinit throws.
 */
@SuppressWarnings("TooManyFunctions")
class StorageManager private constructor() {
    /**
     * Nullable copy of the same context as applicationContext; getInstance and setup always assign
     * both together.
     */
    var context: Context? = null
    /**
     * Read by initializeStorage to obtain the CacheManager and by registerForPushNotification to
     * read the device id.
     */
    lateinit var applicationContext: Context
    /**
     * getInstance does not assign this, and initializeStorage uses a local CacheManager that
     * shadows it. Until something assigns it, every read throws
     * UninitializedPropertyAccessException: fetchMessages, createAttestationJws, updateUserName,
     * updateInteraction, deleteStorage, clearStorage and findStorageCache with a non-null
     * initiator.
     */
    lateinit var cacheManager: CacheManager
    /**
     * Main account cache that every token lookup reads. When it is null, most methods return a
     * failure or silently skip their work.
     */
    var storageCache: StorageCache? = null

    // Shared API client, created once and reused by every storage manager
    private val apiClient: Ks3ApiClient by lazy {
        // Double-checked creation: the second read inside synchronized stops two threads that both
        // saw null from each building a client. Kotlin's default lazy is itself synchronized.
        Ks3ApiClient.instance ?: synchronized(Ks3ApiClient) {
            // The lambdas read storageCache when invoked, not when built, so tokens follow
            // whatever cache this manager holds at that moment. With no cache, saving tokens is
            // skipped and the supplier yields an empty list; the third hook logs out through
            // cacheManager.
            Ks3ApiClient.instance ?: Ks3ApiClient(
                { tokens -> storageCache?.let { StorageOperations.saveTokens(it, tokens) } },
                { storageCache?.let { it.getApiTokens() } ?: emptyList() },
                { cacheManager.logout() }
            ).also { Ks3ApiClient.instance = it }
        }
    }

    /**
     * Scope on the IO dispatcher with no parent job; nothing in this class cancels it.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Signs only data, format and status; the attestation id is passed separately to the client.
     * An API failure is mapped through getKS3Exception, and any exception thrown on the way is
     * logged and turned into a failure by toKS3Failure.
     */
    suspend fun updateAttestationInCloud(attestation: Attestation): Result<Any?> {
        return try {
            val updateBody = AttestationUpdateBody(
                data = attestation.data,
                format = attestation.format,
                status = attestation.status
            )
            val jsonObject = updateBody.convertObjectToJsonObject()
            val jwsModel = createAttestationJws(jsonObject)
            // createAttestationJws returns null instead of throwing when the key, the active
            // account or signing is missing, so the null is checked here.
            if(jwsModel == null){
                return Result.failure(KS3Exception("Failed to prepare JWS with attestation"))
            }

            // A missing cache and a missing AUTHORIZATION_HOLDER_SERVICE token end in the same
            // failure message.
            val cache = storageCache ?: return Result.failure(KS3Exception("Authorization token is null"))
            val tokenHolder = cache.getApiTokens().find { it.purpose == "AUTHORIZATION_HOLDER_SERVICE" } ?: return Result.failure(KS3Exception("Authorization token is null"))

            val apiResult = apiClient.updateAttestation(
                id = attestation.attestationId,
                jwsModel.convertObjectToJsonObject(), tokenHolder)

            // On success the client's value is discarded and Unit is returned; the debug log
            // prints the whole Result.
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
            KS3Exception.toKS3Failure(e, "Failed to update attestation in cloud")
        }
    }

    /**
     * The token is checked inside the argument list, so a null token returns a failure before any
     * network call is made. A successful but null body becomes an empty list.
     */
    suspend fun fetchCryptographs(token: APIToken?): Result<List<VisualCredential>> {
        return try {
            val apiResult = apiClient.getCryptographs(token ?: return Result.failure(KS3Exception("Authorization token is null")))
            if (apiResult.isSuccess) {
                Result.success(apiResult.getOrNull() ?: emptyList())
            } else {
                Result.failure(KS3Exception.getKS3Exception(apiResult.exceptionOrNull(), "Failed to fetch cryptographs from cloud"))
            }
        } catch (e: Exception) {
            KS3Exception.toKS3Failure(e, "Failed to fetch cryptographs from cloud")
        }
    }

    /**
     * Unlike fetchCryptographs, a successful null body is passed on as success(null) rather than
     * an empty list.
     */
    suspend fun fetchServiceTokens(token: APIToken): Result<List<ServiceTokenResponseBody>?> {
        return try {
            val apiResult = apiClient.getServiceTokens(token)
            if (apiResult.isSuccess) {
                Result.success(apiResult.getOrNull())
            } else {
                Result.failure(KS3Exception.getKS3Exception(apiResult.exceptionOrNull(), "Failed to get service tokens from cloud"))
            }
        } catch (e: Exception) {
            KS3Exception.toKS3Failure(e, "Failed to get service tokens from cloud")
        }
    }

    /**
     * Always writes to the main cache; it does not resolve an account-specific cache through
     * findStorageCache.
     */
    suspend fun storeAttestation(attestation: Attestation): Result<Any?> {
        val cache = storageCache ?: return Result.failure(
            KS3Exception(
                localizedDescription = "Fail update attestation",
                description = "Fail update attestation, attestation is null"
            )
        )
        return StorageOperations.updateAttestation(cache, attestation)
    }

    suspend fun saveAttestationForAccount(
        data: NFIDData?,
        id: String,
        attestation: Attestation,
    ): Result<Any?> {
        // Look up the storage cache of the given account
        val cache = findStorageCache(data) ?: return Result.failure(
            KS3Exception(description = "Storage cache is null")
        )
        // StorageOperations stores the attestation under the given id, which need not equal
        // attestation.attestationId.
        return StorageOperations.saveAttestation(cache, id, attestation)
    }

    suspend fun storeMessage(message: Message, data: NFIDData?): Result<Any?> {
        // Look up the storage cache of the given account
        val cache = findStorageCache(data) ?: return Result.failure(
            KS3Exception(description = "Storage cache is null")
        )
        // The message is saved into whichever cache findStorageCache resolved, which is
        // storageCache when data is null.
        return StorageOperations.saveMessage(cache, message)
    }

    /**
     * Keeps only the inner "message" object of each returned element. For example, a reply of
     * [{"message":{...}}, {"other":1}] yields a one-item list. An element that is not a JSON
     * object makes asJsonObject throw, and the catch below turns that into a failure.
     */
    suspend fun fetchMessages(): Result<List<JsonObject>> {
        try {
            // The active account NFID is used only for logging, but reading cacheManager here
            // throws if it was never set; the catch turns that into a failure.
            val nfid = cacheManager.getActiveAccount()?.value
            Logger.i("call api fetchMessages: nfid = $nfid")

            val cache = storageCache ?: return Result.failure(KS3Exception("Authorization token is null"))
            val token = cache.getApiTokens().find { it.purpose == "AUTHORIZATION_SYSTEM_SERVICE" } ?: return Result.failure(KS3Exception("Authorization token is null"))

            val apiResult = apiClient.getDidcommMessages(token)
            if(apiResult.isSuccess){
                val messages = mutableListOf<JsonObject>()
                apiResult.getOrNull()?.forEach {
                    val message = it.asJsonObject
                    if(message.has("message")){
                        messages.add(message.getAsJsonObject("message"))
                    }
                }
                return Result.success(messages)
            } else {
                // The client's error is only logged; callers always get the same "No messages
                // found" failure. If the error is not a KS3Exception, the logged description is
                // null.
                val e = apiResult.exceptionOrNull() as? KS3Exception
                Logger.e("fetchMessages: error - ${e?.description}")
                return Result.failure(KS3Exception("No messages found"))
            }

        } catch (e: Exception) {
            // Catches every Exception, including the ones from an uninitialized cacheManager or a
            // non-object element.
            e.printStackTrace()
            Logger.e("fetchMessages: error - ${e.stackTraceToString()}")
            return Result.failure( KS3Exception("Failed to fetch messages: ${e.message}"))
        }
    }

    /**
     * The client's Result is returned unchanged, so its error type is whatever getAttestations
     * produced.
     */
    suspend fun fetchCloudAttestations(): Result<List<Attestation>> {
        try {
            val tokens = storageCache?.getApiTokens()
            val authorizationToken = tokens?.firstOrNull {
                it.purpose == "AUTHORIZATION_HOLDER_SERVICE"
            } ?: return Result.failure(KS3Exception(description = "Failed to get cloud attestations, request not authorised", serviceInfo = "Authorization token is null"))
            return apiClient.getAttestations(authorizationToken)
        } catch (e: Exception) {
            return KS3Exception.toKS3Failure(e, "Failed to get cloud attestations")
        }
    }

    @Throws(KS3StorageFetchFailedException::class)
    suspend fun updateUserName(name: String) {
        // Reads the user model from the active account's cache but writes it back through
        // storageCache. Nothing happens when no user model item exists.
        val userModel = cacheManager.getStorageCacheByActiveAccount()?.fetchStorageItems(UserModelStorageItem::class.java)
        userModel?.firstOrNull()?.apply {
            // Mutates the stored model in place before the update call persists the same item
            // object.
            userModelWrapper?.userModel?.name = name
            storageCache?.update(listOf(this))
        }
    }

    suspend fun fetchConnectionsFromCloud(tokenArg: APIToken?): Result<List<Connection>> {
        try {
            // Same pattern as fetchCryptographs: a null token fails before the call, and a null
            // success body becomes an empty list.
            val result = apiClient.getConnections(tokenArg ?: return Result.failure(KS3Exception("Authorization token is null")))
            if (result.isSuccess) {
                return Result.success(result.getOrNull() ?: emptyList())
            } else {
                return Result.failure(KS3Exception.getKS3Exception(result.exceptionOrNull(), "Failed to fetch connections from cloud"))
            }
        } catch (e: Exception) {
            return KS3Exception.toKS3Failure(e, "Failed to fetch connections from cloud")
        }
    }

    suspend fun createInvitationLink(): Result<String> {
        // The system-service token is required; the client's Result is returned as is.
        val token = storageCache?.getApiTokens()?.find {
            it.purpose == "AUTHORIZATION_SYSTEM_SERVICE"
        } ?: return Result.failure(KS3Exception(description = "Authorization token is null"))

        return apiClient.makeInvitationLink(token)
    }

    suspend fun saveAttestationInCloud(attestation: Attestation): Result<Unit> {
        // Passing null resolves to the main cache, so these are the main account's settings.
        val settings: WalletSettings? = findWalletSettings(null)
        // Skips the upload only when settings exist and the flag is explicitly false. A null cache
        // gives null settings and the upload proceeds; a true or null flag proceeds too.
        if (settings != null && settings.uploadNewCredentialsToCloud == false) {
            Logger.i("saveAttestationInCloud: skip saving to cloud")
            return Result.success(Unit)
        }
        try {
            // Unlike the update path, the create body carries attestationId alongside data and
            // format.
            val attestationJsonObj = attestation.run {
                AttestationCreateBody(attestationId, data, format)
            }.convertObjectToJsonObject()
            val jwsModel = createAttestationJws(attestationJsonObj)

            jwsModel ?: return Result.failure(
                KS3Exception(
                    description = "Failed to prepare JWS with attestation"
                )
            )

            // Token lookup happens after signing, so a missing key is reported before a missing
            // token.
            val apiToken = storageCache?.getApiTokens()?.find {
                it.purpose == "AUTHORIZATION_HOLDER_SERVICE"
            } ?: return Result.failure(KS3Exception(description = "Authorization token is null"))

            val result =
                apiClient.storeAttestation(
                    data = jwsModel.convertObjectToJsonObject(),
                    token = apiToken,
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

    /**
     * Uses the system-service token to fetch the invitation by its out-of-band id. There is no
     * try/catch here, so asJsonObject on a non-object body throws to the caller.
     */
    suspend fun getInvitationMessageByOobid(oobid: String): Result<JsonObject> {
        val tokens = storageCache?.getApiTokens()
        val token = tokens?.find {
            it.purpose == "AUTHORIZATION_SYSTEM_SERVICE"
        } ?: return Result.failure(KS3Exception(description = "Authorization token is null"))

        val result = apiClient.receiveInvitation(
            token,
            oobid
        )

        if (result.isSuccess) {
            // A success that carries a null body is turned into a failure.
            val message = result.getOrNull()
                ?: return Result.failure(
                    KS3Exception(
                        description = "getInvitationMessageByOOBIDValue: ${result.exceptionOrNull()}"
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
        // The thumbnail must be non-null and non-blank; for example, a thumbnail of "   " is
        // rejected before any token lookup.
        val snippet =
            connection.thumbnailBase64 ?: return Result.failure(KS3Exception(description = "Connection thumbnail is null or blank, not sending it to the server"))

        if (snippet.isBlank()) {
            return Result.failure(
                KS3Exception(
                    description = "Connection thumbnail is null or blank, not sending it to the server"
                )
            )
        }
        // Only KS3Exception is caught here; any other exception from the client or from the DTO
        // conversion propagates to the caller.
        try {
            val apiToken = storageCache?.getApiTokens()?.find {
                it.purpose == "AUTHORIZATION_ECOSYSTEM_PORTAL"
            } ?: return Result.failure(KS3Exception(description = "Authorization token is null"))

            // The connection is sent as its DTO form, converted to a Gson JsonObject, with the
            // ecosystem-portal token.
            val result = apiClient.updateConnection(
                connection = connection.toConnectionDTO()
                    .convertObjectToJsonObject(),
                token = apiToken,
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

    // Returns null when no storage cache is available; falls back to default settings when none are stored
    fun findWalletSettings(initiator: NFIDData?): WalletSettings? {
        // The elvis applies to the whole chain, so a missing item, wrapper or settings object each
        // yields a default WalletSettings().
        return findStorageCache(initiator)?.let {
            it.fetchStorageItems(WalletSettingsStorageItem::class.java)
                .firstOrNull()?.walletSettingsDataWrapper?.walletSettings ?: WalletSettings()
        }
    }

    /**
     * Wraps the payload as {"attestation": <object>} and signs it with the first main-account key
     * whose curve name is "P256" and whose purpose is ASSERTION. Every failure, including an unset
     * cacheManager, is logged and returned as null.
     */
    fun createAttestationJws(attestationJsonObject: JsonObject): JwsModel? {
        return try {
            val body = JsonObject().apply { add("attestation", attestationJsonObject) }
            val key =
                getCryptoKeys(null)
                    .firstOrNull { it.curve.name == "P256" && it.purpose == CryptoKeyPurpose.ASSERTION }
                    ?: throw KS3Exception("CryptoKey is null")
            // The active account is required even though its NFID is used only in the debug log
            // below.
            val activeAccount = cacheManager.getActiveAccount()
                ?: throw KS3Exception("Don't have active account")
            val myNFID = activeAccount.value
            Logger.i("callAPIStoreAttestation")
            Logger.d("callAPIStoreAttestation: myNFID = $myNFID, body = $body")
            // makeJWSModel can return null, which is turned into an exception here so the catch
            // returns null.
            JwsHelper.makeJWSModel(key, body) ?: throw KS3Exception("JWS is null")
        } catch (e: Exception) {
            Logger.e("saveAttestationInCloud: " + e.stackTraceToString())
            null
        }
    }

    suspend fun synchronizeIssuersList(
        cacheTtl: Long?,
    ): Result<List<CredentialIssuer>?> {
        // The TTL is sent as a string; for example, 3600L becomes "3600", and null is passed
        // through as null. A missing cache or holder token yields a failure, and otherwise the
        // client's Result is returned unchanged.
        return storageCache
            ?.getApiTokens()
            ?.firstOrNull { it.purpose == "AUTHORIZATION_HOLDER_SERVICE" }
            ?.let { auth -> apiClient.getTrustedList(OrgType.Issuer, auth, cacheTtl?.toString()) }
            ?: Result.failure(
                KS3Exception(
                    "Fail fetch credential issuer",
                    serviceInfo = "synchronizeIssuersList: Authorization token is null",
                ),
            )
    }

    /**
     * Needs no stored token; the body is built from the username, password and optional recovery
     * email.
     */
    suspend fun registerAccountInCloud(
        username: String,
        password: String,
        recoveryEmail: String?,
    ): Result<AuthUserEcosystemPortalModel?> {
        return try {
            val userListResult =
                apiClient.register(
                    AuthUserEcosystemPortalModel.createAuthUserEcosystemPortalModel(
                        username,
                        password,
                        recoveryEmail,
                    ),
                )

            if (userListResult.isSuccess) {
                Result.success(userListResult.getOrNull())
            } else {
                Result.failure(KS3Exception.getKS3Exception(userListResult.exceptionOrNull(), "Failed to register ecosystem portal"))
            }
        } catch (ex: Exception) {
            Result.failure(KS3Exception.getKS3Exception(ex, "Failed to register account in cloud"))
        }
    }

    /**
     * Always sends the PASSWORD grant type, with the password optional and the biometric part
     * built from the face template and the template list.
     */
    suspend fun loginToEcosystemPortal(
        username: String,
        password: String?,
        faceTemplate: String?,
        biometricTemplates: List<BiometricTemplate>?,
    ): Result<AuthLoginResponse?> {
        return try {
            val userListResult =
                apiClient.login(
                    AuthLoginRequest(
                        username,
                        password,
                        LoginGrantType.PASSWORD.typeName,
                        AuthLoginRequest.makeLoginBiometricData(faceTemplate, biometricTemplates),
                    ),
                )

            if (userListResult.isSuccess) {
                Result.success(userListResult.getOrNull())
            } else {
                Result.failure(KS3Exception.getKS3Exception(userListResult.exceptionOrNull(), "Failed to login to ecosystem portal"))
            }
        } catch (ex: Exception) {
            Result.failure(KS3Exception.getKS3Exception(ex, "Failed to login to ecosystem portal"))
        }
    }

    /**
     * Same pattern as fetchCryptographs: a null token fails before the call, and a null success
     * body becomes an empty list.
     */
    suspend fun fetchBiometricsFromCloud(auth: APIToken?): Result<List<BiometricTemplate>> {
        return try {
            val userListResult =
                apiClient.getBiometricTemplates(auth ?: return Result.failure(KS3Exception("Authorization token is null")))

            if (userListResult.isSuccess) {
                Result.success(userListResult.getOrNull() ?: emptyList())
            } else {
                Result.failure(KS3Exception.getKS3Exception(userListResult.exceptionOrNull(), "Failed to fetch biometrics from cloud"))
            }
        } catch (ex: Exception) {
            Result.failure(KS3Exception.getKS3Exception(ex, "Failed to fetch biometrics from cloud"))
        }
    }

    /**
     * Saves each key as its own storage item, one save call per key. Nothing is stored and no
     * error is raised when storageCache is null.
     */
    suspend fun saveCryptoKeys(keys: List<CryptoKey>) {
        val cache = storageCache
        keys.forEach { key ->
            cache?.save(
                CryptoKeyStorageItem.createCryptoKeyStorageItem(
                    CryptoKeyDataWrapper(key),
                ),
            )
        }
    }

    /**
     * Local storage is deleted only after the cloud deletion succeeds. If deleteStorage then
     * throws, the caller sees a failure even though the cloud account is already gone.
     */
    suspend fun deleteAccount(initiator: NFIDData?): Result<Unit> {
        return try {
            // The IllegalStateException for a missing token is caught below and wrapped into a
            // KS3Exception failure.
            val auth = storageCache?.getApiTokens()
                ?.firstOrNull { it.purpose == "AUTHORIZATION_ECOSYSTEM_PORTAL" }
                ?: throw IllegalStateException("Authorization token is null")
            val response = apiClient.deleteAccount(auth)
            if (response.isSuccess) {
                deleteStorage(initiator)
                Result.success(Unit)
            } else {
                Result.failure(KS3Exception.getKS3Exception(response.exceptionOrNull(), "Failed to delete account"))
            }
        } catch (ex: Exception) {
            Result.failure(KS3Exception.getKS3Exception(ex, "Failed to delete account"))
        }
    }

    // Uses the account-specific cache when present, otherwise the default storage cache
    fun findStorageCache(initiator: NFIDData?): StorageCache? {
        // The inner return exits findStorageCache directly. A non-null initiator falls back to
        // storageCache when cacheManager has no cache under initiator.value, while a null
        // initiator never touches cacheManager.
        return initiator?.let { id ->
            return cacheManager.getStorageCache(id.value) ?: storageCache
        } ?: storageCache
    }

    /**
     * Uses the verifiable-registry token. The DID is normalized with prefixDidNFID before lookup,
     * and the return type is inferred from getDidDocument's Result.
     */
    suspend fun verifyRegistryDid(did: String) =
        storageCache?.let {
            it.getApiTokens().firstOrNull {
                it.purpose == "AUTHORIZATION_VERIFIABLE_REGISTRY"
            }
        }?.let {
            apiClient.getDidDocument(
                token = it,
                did = did.prefixDidNFID()
            )
        } ?: Result.failure(KS3Exception("Authorization token is null"))

    suspend fun saveIssuers(issuers: List<CredentialIssuer>?) {
        // A null list is logged and ignored. A missing cache logs the same message, so the two
        // cases cannot be told apart in the log.
        if (issuers == null) {
            Logger.e("saveIssuersList: issuersList is null, not saving")
            return
        }
        Logger.i("saveIssuersList: ${issuers.map { it.id }}")
        storageCache?.let { StorageOperations.updateIssuersList(it, issuers) }
            ?: Logger.e("saveIssuersList: issuersList is null, not saving")
    }

    @Throws(KS3StorageFetchFailedException::class)
    suspend fun updateInteraction(interaction: BaseInteraction) {
        // Returns quietly when there is no active account cache.
        val wallet = cacheManager.getStorageCacheByActiveAccount() ?: return
        // Only the first stored message whose id equals the interaction's message id is replaced;
        // later items with the same id stay unchanged.
        wallet.fetchStorageItems(MessageStorageItem::class.java)?.firstOrNull {
            it.wrapper?.toInteraction()?.message?.id == interaction.message.id
        }?.apply {
            // The whole wrapper is replaced, so fields held only in the old wrapper are lost.
            wrapper = interaction.convertToMessageDataWrapper()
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
                // The connection takes precedence. With both arguments given, only messages whose
                // sender equals connection.nfidData.value are marked and the id is ignored. With
                // both null, nothing matches.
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
        // Flags are set in memory first; the update below writes every matched item in one call.
        messagesToMarkAsRead?.forEach { it.wrapper?.isMessageRead = true }

        if (messagesToMarkAsRead != null) {
            storageCache?.update(messagesToMarkAsRead)
        }
        // The unread-count event is sent whenever a cache exists, even if no message changed.
        storageCache?.sendEvent(OnUnreadMessagesCountUpdate())
    }

    @Throws(KS3StorageFetchFailedException::class)
    suspend fun markMessagesUnavailable(data: NFIDData?, id: String) {
        // Every stored message with the given id is marked unavailable, not just the first one.
        findStorageCache(data)?.let {
            it.fetchStorageItems(MessageStorageItem::class.java)?.filter {
                it.wrapper?.toInteraction()?.message?.id == id
            }?.also {
                it.forEach { it.wrapper?.isAvailable = false }
                findStorageCache(data)?.update(it)
            }
        }
    }

    // Signs the interaction with the P256 assertion key and sends it with the system service token.
    suspend fun sendMessage(baseInteraction: JsonObject, anon: Boolean): Result<Unit> =
        try {
            // Each missing piece maps to its own failure: no P256 assertion key gives "CryptoKey
            // is null", no system token gives "Authorization token is null", and a null JWS gives
            // "JWS is null". Only KS3Exception is caught.
            getCryptoKeys(null).firstOrNull {
                it.curve.name == "P256" && it.purpose == CryptoKeyPurpose.ASSERTION
            }?.let { cryptoKey ->
                val baseJws = JwsHelper.makeJWSModel(cryptoKey, baseInteraction)
                storageCache?.let {
                    it.getApiTokens().firstOrNull {
                        it.purpose == "AUTHORIZATION_SYSTEM_SERVICE"
                    }
                }?.let { apiToken ->
                    baseJws?.let { convertObjectToJsonObject(it) }?.let {
                        apiClient.sendDidcommMessage(it, apiToken, anon).let { jws ->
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

    /**
     * Only the biometric type is logged. Nothing is saved when no cache resolves.
     */
    suspend fun saveBiometricData(data: NFIDData?, biometricData: BiometricData) {
        Logger.i("saveBiometricData: ${biometricData.biometricType}")
        findStorageCache(data)?.save(
            item = BiometricDataStorageItem.createBiometricDataStorageItem(BiometricDataWrapper(biometricData))
        )
    }

    /**
     * The face template element is forwarded unchanged with the ecosystem-portal token. Only
     * KS3Exception is caught, and the client error is wrapped without a message.
     */
    suspend fun updateCloudBiometrics(faceTemplate: JsonElement): Result<Unit> {
        try {
            val authToken = storageCache?.getApiTokens()
                ?.firstOrNull { it.purpose == "AUTHORIZATION_ECOSYSTEM_PORTAL" }
                ?: return Result.failure(
                    KS3Exception(
                        "Failed to update cloud biometrics",
                        serviceInfo = "Authorization token is null",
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

    /**
     * Returns success whenever no exception is thrown, including when storageCache is null and
     * nothing is written; the value returned by saveTrust is not inspected.
     */
    suspend fun saveTrustVc(trustData: TrustData): Result<Unit> {
        return try {
            Logger.i("saveTrustVC")
            Logger.d("saveTrustVC: $trustData")
            storageCache?.let { StorageOperations.saveTrust(it, trustData) }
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

            // The credential is sent in its DTO form with the ecosystem-portal token; a
            // KS3Exception is returned as is, without rewrapping.
            val newCredential = credential.toDto()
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
        nfid: NFIDData?,
        credential: VisualCredential,
    ): Result<Unit> {
        // The local name shadows the storageCache property; the cache comes from findStorageCache,
        // so nfid may select another account's cache.
        val storageCache = findStorageCache(nfid)
            ?: return Result.failure(KS3Exception("Storage cache is null"))
        return StorageOperations.saveVisualCredential(storageCache, credential)
    }

    /**
     * Always writes to the main account's cache.
     */
    suspend fun saveConnection(connection: Connection): Result<Unit> {
        val storageCache = storageCache
            ?: return Result.failure(KS3Exception("Storage cache is null"))
        return StorageOperations.saveConnection(
            storageCache,
            connection,
            true,
        )
    }

    @Throws(KS3DeleteFailedException::class, KS3StorageFetchFailedException::class)
    suspend fun deleteConnectionsByNfid(nfid: String) {
        storageCache?.run {
            val connections = fetchStorageItems(ConnectionStorageItem::class.java)
                .filter { it.connectionDataWrapper?.connection?.nfidData?.value == nfid }
            // delete is called for connections only when at least one matched; for messages it is
            // called even with an empty list.
            if (connections.isNotEmpty()) {
                delete(connections)
            }
        }

        // Messages sent from or addressed to the NFID
        val messages = storageCache?.fetchStorageItems(MessageStorageItem::class.java)
            ?.filter {
                it.wrapper?.toInteraction()?.message?.from == nfid || it.wrapper?.toInteraction()?.message?.to?.contains(nfid) == true
            } ?: emptyList()
        storageCache?.delete(messages)
    }

    suspend fun deleteConnectionOnCloud(connectionId: String): Result<Unit> {
        try {
            val authToken = storageCache?.getApiTokens()
                ?.firstOrNull { it.purpose == "AUTHORIZATION_ECOSYSTEM_PORTAL" }
                ?: return Result.failure(KS3Exception("Authorization token is null"))

            // Uses the ecosystem-portal token; a KS3Exception thrown by the client is returned
            // unchanged.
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

    /**
     * Resolves the account cache from data; a missing cache becomes a failure instead of an
     * exception.
     */
    suspend fun updateWorkflowState(data: NFIDData?, state: WorkflowState): Result<Any> =
        findStorageCache(data)?.run { StorageOperations.updateWorkflowState(this, state) }
            ?: Result.failure(KS3Exception("Storage cache is null"))

    suspend fun fetchAccountMe(token: APIToken): Result<AuthUserEcosystemPortalModel?> {
        return try {
            // Calls the client with the caller's token, not one from storageCache, so it works
            // before any cache exists.
            val result = apiClient.getMe(token)
            return if (result.isSuccess) Result.success(result.getOrNull())
            else Result.failure(
                KS3Exception.getKS3Exception(
                    result.exceptionOrNull(),
                    message = "Failed to fetch account me from ecosystem portal"
                )
            )
        } catch (e: Exception) {
            KS3Exception.toKS3Failure(
                e,
                "Failed to fetch account me from ecosystem portal: ${e.message}"
            )
        }
    }

    /**
     * Builds an EDGE instance request holding the three public JWKs (each null when absent) and
     * signs it with the assertion private key from the given container, not from storage. There is
     * no try/catch, so client exceptions propagate.
     */
    suspend fun createEdgeInstance(
        keyContainer: KeysContainer,
        cloudLinkKey: String,
        holderId: String,
        apiToken: APIToken?
    ): Result<CreateInstanceResponse?> {
        //Create instance
        val createEdgeInstanceDTO = CreateEdgeInstanceDTO(
            InstanceType.EDGE.type,
            cloudLinkKey,
            holderId,
            publicKeyJwk = keyContainer.getAssertionPublicKey()?.JWKJsonObject,
            keyAgreementJwk = keyContainer.getAgreementPublicKey()?.JWKJsonObject,
            authenticationJwk = keyContainer.getAuthenticationPublicKey()?.JWKJsonObject
        )
        val jws = JwsHelper.makeJWSModel(
            cryptoKey = keyContainer.getAssertionKey()
                ?: return Result.failure(
                    KS3Exception(
                        description = "Fail create edge wallet on cloud",
                        serviceInfo = "Assertion key is null"
                    )
                ),
            payload = createEdgeInstanceDTO.convertObjectToJsonObject()
        )
        // Arguments are evaluated in order, so a null JWS is reported before a null token.
        val result = apiClient.createWalletInstance(
            body = jws?.convertObjectToJsonObject() ?: return Result.failure(
                KS3Exception(
                    description = "Fail create edge wallet on cloud",
                    serviceInfo = "JWS is null"
                )
            ),
            token = apiToken ?: return Result.failure(KS3Exception("Authorization token is null"))
        )
        return if (result.isSuccess) Result.success(result.getOrNull())
        else Result.failure(
            KS3Exception.getKS3Exception(
                result.exceptionOrNull(),
                message = "Failed to make instance"
            )
        )
    }

    @Throws(
        KS3ApplicationContextNotProvidedException::class,
        KS3StorageCacheInitializationFailedException::class,
        KS3StorageFetchFailedException::class
    )
    /**
     * Order matters here. Batch caches are generated before the account cache is added, and
     * storageCache is assigned before fetchCloudStorage reads it. A default settings item is saved
     * last on every call.
     */
    suspend fun initializeStorage(
        nfidNumber: String,
        password: String,
        userName: String
    ): Result<Unit> {
        val nfidData = NFIDData(value = nfidNumber, accountType = AccountType.MainAccount.value)
        // This local shadows the cacheManager property, which this method leaves unassigned.
        val cacheManager = CacheManager.getInstance(applicationContext)
        cacheManager.generateBatchCache()
        val storageCache =
            cacheManager.addCacheStorage(nfidData.value, AccountType.MainAccount, userName)
        // Must precede fetchCloudStorage and the settings save, both of which read the property.
        this.storageCache = storageCache
        // The passcode goes into the account's user model, where the passcode login reads it.
        storageCache.fetchStorageItems(UserModelStorageItem::class.java).firstOrNull()?.userModelWrapper?.userModel
            ?.let { StorageOperations.updateUserModel(storageCache, it.copy(passcode = password)) }

        //Fetch data from cloud storage
        fetchCloudStorage(password)

        //Create first settings data
        val data = WalletSettingsStorageItem.createWalletSettingsStorageItem(
            walletSettingsDataWrapper = WalletSettingsDataWrapper(WalletSettings())
        )
        // Saves a new default WalletSettings item without checking for an existing one.
        this.storageCache?.save(data)
        return Result.success(Unit)
    }

    /**
     * A missing main cache yields a failure with a generic description.
     */
    suspend fun updateAccountCreationState(state: AccountCreationState): Result<Any> =
        storageCache?.run {
            StorageOperations.updateAccountCreationState(this, state)
        } ?: Result.failure(
            KS3Exception(
                description = "Failed to update account creation state"
            )
        )

    /**
     * No-op when storageCache is null; the instance data is logged at debug level first.
     */
    suspend fun saveInstanceData(data: InstanceData) {
        Logger.d("saveInstanceData: $data")
        storageCache?.run {
            StorageOperations.saveInstanceData(cache = this, instanceData = data)
        }
    }

    /**
     * Uses the ecosystem-portal token.
     */
    suspend fun checkOtpStatus(request: OTPStatusRequest): Result<Unit> {
        val token = storageCache?.run { getApiTokens() }
            ?.firstOrNull { it.purpose == "AUTHORIZATION_ECOSYSTEM_PORTAL" }
        token?.run {
            // This return inside run leaves checkOtpStatus with the client's Result; the failure
            // below is reached only when no token was found.
            return apiClient.updateOtpStatus(this, request)
        }

        return Result.failure(KS3Exception("Authorization token is null"))
    }

    suspend fun updateUserModel(data: NFIDData?, model: UserModel): Result<Any> =
        findStorageCache(data)?.run {
            StorageOperations.updateUserModel(this, model)
        } ?: Result.failure(KS3Exception("Storage cache is null"))

    /**
     * No-op when no cache resolves; otherwise cacheManager must be set.
     */
    suspend fun deleteStorage(data: NFIDData?) {
        val storageCache = findStorageCache(data) ?: return
        cacheManager.deleteCacheStorage(storageCache)
    }

    /**
     * Items without a wrapper or key are dropped, and a missing cache gives an empty list.
     */
    fun getCryptoKeys(data: NFIDData?): List<CryptoKey> {
        val cache = findStorageCache(data) ?: return emptyList()
        return cache.fetchStorageItems(CryptoKeyStorageItem::class.java)?.mapNotNull {
            it.cryptoKeyDataWrapper?.cryptoKey
        } ?: emptyList()
    }

    /**
     * Sends the device id, push token, platform "android", model, SDK level and app version,
     * signed with the P256 assertion key. With no key, nothing is sent and no error is raised. A
     * missing holder token throws a KS3Exception that is only logged.
     */
    suspend fun registerForPushNotification(pushToken: String?, appVersion: String?) {
        try {
            // ANDROID_ID from Settings.Secure, read through the application context's content
            // resolver.
            val deviceId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
            val deviceModel = Build.MODEL
            val operatingSystem = Build.VERSION.SDK_INT.toString()
            // Compares the curve enum here, while other methods compare curve.name to "P256".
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
                it.getApiTokens().firstOrNull { it.purpose == "AUTHORIZATION_HOLDER_SERVICE" }
            }
            if (token == null) throw KS3Exception("Authorization token is null")
            // The client's Result is discarded; a non-KS3Exception thrown by the client propagates
            // to the caller.
            anonCryptParam?.convertObjectToJsonObject()?.let {
                apiClient.registerPushNotification(it, token)
            }
        } catch (e: KS3Exception) {
            Logger.e("registerForPushNotification: ${e.stackTraceToString()}")
        }

    }

    suspend fun clearStorage() {
        // The active cache is looked up twice: once to clear its items and once to delete it. Only
        // the second lookup throws when there is no active account.
        cacheManager.getStorageCacheByActiveAccount()?.clearAll()
        cacheManager.deleteCacheStorage(
            cacheManager.getStorageCacheByActiveAccount() ?: throw KS3Exception("Don't have active account")
        )
    }

    /**
     * Steps run in order: reject a null current passphrase, find the ecosystem-portal token,
     * change the password in the cloud, then store the new passcode in the main account's user
     * model. If the local update fails, the result is a failure even though the cloud password has
     * already changed.
     */
    suspend fun changePassword(
        currentPassphrase: String?,
        newPassphrase: String,
        faceTemplateData: String?,
        listFingerprintsBiometricTemplate: List<BiometricTemplate>?
    ): Result<Boolean> {
        return try {
            if (currentPassphrase == null) {
                return Result.failure(KS3Exception("Current passphrase is null"))
            }
            val body = ChangePasswordBody.makeChangePasswordBody(
                faceTemplateData, listFingerprintsBiometricTemplate, currentPassphrase, newPassphrase
            )
            val changePasswordToken = storageCache?.let {
                it.getApiTokens().firstOrNull {
                    it.purpose == "AUTHORIZATION_ECOSYSTEM_PORTAL"
                }
            }
            if (changePasswordToken == null) {
                return Result.failure(KS3Exception("Authorization token is null"))
            }
            val changePasswordResponse = apiClient.changePassword(body, changePasswordToken)
            if (changePasswordResponse.isFailure) {
                return Result.failure(
                    KS3Exception.getKS3Exception(
                        changePasswordResponse.exceptionOrNull(), "Failed to change password"
                    )
                )
            }
            // The user model is copied with the new passcode and written through
            // StorageOperations.updateUserModel rather than mutated in place.
            val newUserModel = findStorageCache(null)
                ?.fetchStorageItems(UserModelStorageItem::class.java)
                ?.firstOrNull()
                ?.userModelWrapper
                ?.userModel
                ?.copy(passcode = newPassphrase)
            val updateUserModelResponse = newUserModel?.let { model -> storageCache?.let { StorageOperations.updateUserModel(it, model) } }
            // A missing user model gives null here and is reported the same way as a failed
            // update.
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

    @Throws(KS3StorageFetchFailedException::class)
    suspend fun rejectWorkflows(
        message: Message,
        data: NFIDData?,
    ) {
        // The workflow id comes from the message body parsed as WorkflowResponseBody; an
        // unparseable body gives null.
        val body = message.body.convertObjectToJsonObject().convertToModel(WorkflowResponseBody::class.java)
        val workflowId = body?.workflowId
        val savedWorkflowStates = storageCache?.let { cache ->
            cache.fetchStorageItems(WorkflowStorageItem::class.java)
                .mapNotNull { it.workflowDataWrapper?.workflowState }
        } ?: emptyList()
        // Matches on the message thread id or on the workflow id. With a null workflowId, any
        // stored state whose workflowId is also null matches.
        val matchingWorkflowStates = savedWorkflowStates.filter {
            it.requestDIDCommMessageThid == message.thid || it.workflowId == workflowId
        }
        // apply mutates each stored state in place and map returns the same objects. Each one is
        // written through updateWorkflowState, and the results are not checked.
        matchingWorkflowStates.map {
            it.apply {
                status = WorkflowProgressStatus.REJECTED.status
            }
        }.forEach { state -> updateWorkflowState(data, state) }
    }

    suspend fun checkConnectionAcceptMessage(message: Message, body: InvitationAcceptBody, nfidData: NFIDData) {
        // A missing acceptedBy gives the connection the name "No Name".
        val alias = body.acceptedBy ?: "No Name"
        val thumbnail = body.sentByThumbnailBase64
        val from = message.from?.prefixDidNFID() ?: throw KS3Exception("The invited user NFID is not valid")
        val trust = body.trustVC
        // The accepting side is stored as an ACTIVE user connection keyed by the prefixed sender
        // NFID.
        val connection = Connection(
            NFIDData(from, AccountType.MainAccount.value),
            name = alias,
            thumbnailBase64 = thumbnail,
            connectionStatus = ConnectionStatus.ACTIVE.typeName,
            type = ConnectionType.USER.typeName,
        )
        // A local save failure is only logged, the cloud save still runs and its Result is not
        // checked, and the trust VC is saved only when the body carries one.
        saveConnection(connection)
            .onFailure { Logger.e("checkConnectionAcceptMessage: Failed to save connection: ${it.message}") }
        saveConnectionOnCloud(connection)
        // update trust VC
        if (trust == null) return
        saveTrustVc(TrustData(from, trust))
            .onFailure { Logger.e("checkConnectionAcceptMessage: Failed to save trust VC: ${it.message}") }
    }

    suspend fun checkInvitationFrom(message: Message) {
        // Removes stored connections and messages for the prefixed sender; a null sender throws a
        // KS3Exception.
        val from = message.from?.prefixDidNFID() ?: throw KS3Exception("The invited user NFID is not valid")
        deleteConnectionsByNfid(from)
        deleteConnectionsByNfid(from)
    }

    suspend fun saveInvitationConnection(message: Message, nfidData: NFIDData): Result<Unit> {
        // A null sender throws instead of returning a failure.
        val from = message.from?.prefixDidNFID() ?: throw KS3Exception("The invited user NFID is not valid")
        val body = message.body.convertObjectToJsonObject().convertToModel(InvitationBody::class.java)
        val alias = body?.initiatedBy
        val thumbnail = body?.sentByThumbnailBase64
        val trust = body?.trustVC
        // The inviter is stored as an INACTIVE user connection with an empty account type. The
        // name falls back from initiatedBy to the raw, unprefixed sender and then to "No Name".
        val connection = Connection(
            NFIDData(from, ""),
            name = alias ?: message.from ?: "No Name",
            thumbnailBase64 = thumbnail,
            connectionStatus = ConnectionStatus.INACTIVE.typeName,
            type = ConnectionType.USER.typeName,
        )
        val result = saveConnection(connection)
        if (result.isFailure) return Result.failure(
            KS3Exception.getKS3Exception(result.exceptionOrNull(), "Failed to save connection")
        )
        if (result.isFailure) return Result.failure(
            KS3Exception.getKS3Exception(result.exceptionOrNull(), "Failed to save connection")
        )
        // If trust is null, return
        if (trust == null) return Result.success(Unit)
        // Trust is saved only after the connection was stored; a missing trust VC ends in success.
        val trustResult = saveTrustVc(TrustData(from, trust))
        if (trustResult.isFailure) return Result.failure(
            KS3Exception.getKS3Exception(trustResult.exceptionOrNull(), "Failed to save trust VC")
        )
        return Result.success(Unit)
    }

    /**
     * Reads the attestations the cloud keeps for this account into the new wallet. A wallet made
     * before login holds no holder-service token, and then there is nothing to read yet.
     */
    private suspend fun fetchCloudStorage(password: String) {
        val cache = storageCache ?: return
        val token = cache.getApiTokens().firstOrNull { it.purpose == "AUTHORIZATION_HOLDER_SERVICE" } ?: return
        // Each cloud attestation is stored under its own attestationId, and a failed API call is
        // ignored through getOrNull.
        apiClient.getAttestations(token).getOrNull()?.forEach {
            StorageOperations.saveAttestation(cache, it.attestationId, it)
        }
    }

    /**
     * Keeps the context and fills cacheManager and storageCache from the context's CacheManager
     * (the wallets on disk are loaded first).
     */
    @Throws(Exception::class)
    fun setup(applicationContext: Context) {
        // runBlocking blocks the calling thread until StorageSetupLambda finishes, and its
        // exceptions reach the caller.
        this.context = applicationContext
        this.applicationContext = applicationContext
        runBlocking { StorageSetupLambda(this@StorageManager, applicationContext)() }
    }

    companion object {
        /**
         * Volatile makes an instance written inside the lock visible to the unlocked first read in
         * getInstance.
         */
        @Volatile
        private var instance: StorageManager? = null

        /**
         * Only the first call's context is kept; later calls return the existing instance
         * unchanged, whatever context they pass.
         */
        fun getInstance(applicationContext: Context): StorageManager {
            return instance ?: synchronized(this) {
                instance ?: StorageManager().also {
                    it.context = applicationContext
                    it.applicationContext = applicationContext
                    instance = it
                }
            }
        }
    }
}
