package cytebex

import android.content.Context
import com.google.gson.JsonObject
import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.WalletSettings
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.auth.AuthLoginRequest
import com.evtavio.ks3common.models.auth.AuthUserEcosystemPortalModel
import com.evtavio.ks3common.models.auth.LoginGrantType
import com.evtavio.ks3common.models.trust.OrgType
import com.evtavio.ks3common.network.APIToken
import com.evtavio.ks3edgewallet.crypto.JwsHelper
import com.evtavio.ks3edgewallet.crypto.JwsModel
import com.evtavio.ks3edgewallet.storage.cache.CacheManager
import com.evtavio.ks3edgewallet.storage.cache.StorageCache
import com.evtavio.ks3edgewallet.storage.items.CryptoKeyStorageItem
import com.evtavio.ks3edgewallet.storage.items.WalletSettingsStorageItem
import com.evtavio.ks3edgewallet.storage.wrappers.CryptoKeyDataWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@SuppressWarnings("TooManyFunctions")
class StorageManager {
    private var context: Context? = null

    private lateinit var cacheManager: CacheManager
    private var storageCache: StorageCache? = null

    /**
     * Built on first use, so no client exists until a network method is called.
     */
    private val apiClient by lazy { createTokenStore(this) }

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    // Returns null when no storage cache is available; falls back to default settings when none are stored
    fun findWalletSettings(initiator: NFIDData): WalletSettings? {
        return findStorageCache(initiator)?.let {
            // Only the first stored settings item is read. A stored item with no settings also
            // falls back to defaults.
            it.fetchStorageItems(WalletSettingsStorageItem::class.java)
                .firstOrNull()?.walletSettingsDataWrapper?.walletSettings ?: WalletSettings()
        }
    }

    fun createAttestationJws(attestationJsonObject: JsonObject): JwsModel? {
        return try {
            // The caller's object is nested under the "attestation" key before signing.
            val body = JsonObject().apply { add("attestation", attestationJsonObject) }
            // Only a P256 key with ASSERTION purpose can sign. Any missing key, missing active
            // account or null JWS is logged and yields null instead of throwing.
            val key =
                getCryptoKeys(null)
                    .firstOrNull { it.curve.name == "P256" && it.purpose == CryptoKeyPurpose.ASSERTION }
                    ?: throw KS3Exception("CryptoKey is null")
            val activeAccount = cacheManager.getActiveAccount()
                ?: throw KS3Exception("Don't have active account")
            val myNFID = activeAccount.value
            Logger.i("callAPIStoreAttestation")
            Logger.d("callAPIStoreAttestation: myNFID = $myNFID, body = $body")
            JwsHelper.makeJWSModel(key, body) ?: throw KS3Exception("JWS is null")
        } catch (e: Exception) {
            Logger.e("saveAttestationInCloud: " + e.stackTraceToString())
            null
        }
    }

    suspend fun synchronizeIssuersList(
        cacheTtl: Long?,
    ): Result<List<PassportData>> {
        // Uses the holder-service token from the default cache only. A null cache or no matching
        // token gives a failure without a network call. A null cacheTtl is passed on as null.
        return storageCache
            ?.fetchApiTokens()
            ?.firstOrNull { it.purpose == "AUTHORIZATION_HOLDER_SERVICE" }
            ?.let { auth -> apiClient.getTrustedList(OrgType.Issuer, auth, cacheTtl?.toString()) }
            ?: Result.failure(
                KS3Exception(
                    "Fail fetch credential issuer",
                    message = "synchronizeIssuersList: Authorization token is null",
                ),
            )
    }

    suspend fun registerAccountInCloud(
        createKeyData: String,
        signatureData: String,
        signatureKey: String,
    ): Result<AuthUser?> {
        return try {
            val userListResult =
                apiClient.register(
                    AuthUserEcosystemPortalModel.createAuthUserEcosystemPortalModel(
                        createKeyData,
                        signatureData,
                        signatureKey,
                    ),
                )

            // A failed result is rewrapped as a KS3Exception. A success may still carry a null
            // value.
            if (userListResult.isSuccess) {
                Result.success(userListResult.getOrNull())
            } else {
                Result.failure(KS3Exception.getKS3Exception(userListResult.exceptionOrNull(), "Failed to register ecosystem portal"))
            }
        } catch (ex: Exception) {
            Result.failure(KS3Exception.getKS3Exception(ex, "Failed to register account in cloud"))
        }
    }

    suspend fun loginToEcosystemPortal(
        createKeyData: String,
        signatureData: String,
        signatureKey: String,
        biometrics: List<SimilarityRequestFile>,
    ): Result<AuthorizationTokens?> {
        return try {
            val userListResult =
                apiClient.login(
                    AuthLoginRequest(
                        createKeyData,
                        signatureData,
                        LoginGrantType.PASSWORD.typeName,
                        AuthLoginRequest.makeLoginBiometricData(signatureKey, biometrics),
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

    suspend fun fetchBiometricsFromCloud(auth: APIToken): Result<List<BiometricTemplate>> {
        return try {
            val userListResult =
                apiClient.getBiometricTemplates(auth)

            if (userListResult.isSuccess) {
                // A success that carries null is reported as an empty list.
                Result.success(userListResult.getOrNull() ?: emptyList())
            } else {
                Result.failure(KS3Exception.getKS3Exception(userListResult.exceptionOrNull(), "Failed to fetch biometrics from cloud"))
            }
        } catch (ex: Exception) {
            Result.failure(KS3Exception.getKS3Exception(ex, "Failed to fetch biometrics from cloud"))
        }
    }

    suspend fun saveCryptoKeys(keys: List<CryptoKey>) {
        val cache = storageCache
        // With no storageCache every save is skipped without error. Keys are saved one at a time,
        // so keys saved before a failing save stay stored.
        keys.forEach { key ->
            cache?.save(
                CryptoKeyStorageItem.createCryptoKeyStorageItem(
                    CryptoKeyDataWrapper(key),
                ),
            )
        }
    }

    suspend fun deleteAccount(initiator: NFIDData): Result<Unit> {
        return try {
            // Needs the ecosystem-portal token from the default cache. A null cache or a missing
            // token throws here, and the catch below turns that into a failure.
            val auth = storageCache?.fetchApiTokens()
                ?.firstOrNull { it.purpose == "AUTHORIZATION_ECOSYSTEM_PORTAL" }
                ?: throw IllegalStateException("Authorization token is null")
            val response = apiClient.deleteAccount(auth)
            // Local storage is deleted only after the cloud deletion succeeds, so a failed request
            // leaves local data in place.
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
    private fun findStorageCache(initiator: NFIDData?): StorageCache? {
        // The inner return exits the function, so with an initiator the result is that account's
        // cache or the default one. Without an initiator it is always the default storageCache.
        return initiator?.let { id ->
            return cacheManager.getStorageCache(id.value) ?: storageCache
        } ?: storageCache
    }

    companion object {
        @Volatile
        private var instance: StorageManager? = null
    }
}
