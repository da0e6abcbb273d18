package draderel

import com.evtavio.ks3common.crypto.CryptoCurve
import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.extractNFIDNumberOnly
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.biometric.BiometricTemplate
import com.evtavio.ks3common.models.auth.AuthLoginResponse
import com.evtavio.ks3common.models.auth.InstanceType
import com.evtavio.ks3common.models.auth.ServiceTokenAudience
import com.evtavio.ks3common.models.flowsubmission.UserDataAuthSubmission
import com.evtavio.ks3common.models.instance.InstanceData
import com.evtavio.ks3common.network.APIToken
import com.evtavio.ks3edgewallet.crypto.KeyGenerator
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import com.evtavio.ks3edgewallet.storage_manager.data.key.KeysContainer
import kotlinx.coroutines.supervisorScope

/**
 * Runs the ecosystem portal registration and sign-in flows. Each failed or missing step ends the
 * flow with a failed Result, and steps already done stay as they are.
 */
class EcosystemPortalAuthenticator(
    private val storageManager: KS3StorageManager
    ) {


    suspend fun registerEcosystemPortal(
        keys: List<CryptoKey>?,
        authSubmission: UserDataAuthSubmission?
    ): Result<Unit> {
        // The smart cast from this check lets the lines below read authSubmission without a null
        // check.
        val username = authSubmission?.username?.takeIf { it.isNotBlank() }
            ?: return Result.failure(KS3Exception("Username is empty"))
        val passcode = authSubmission.passcode.passcode?.takeIf { it.isNotBlank() }
            ?: return Result.failure(KS3Exception("Passcode is empty"))

        // Both an outright failure and a successful but empty response end registration, each with
        // its own message.
        val accountMe = storageManager.registerEcosystemPortalAccount(username,passcode, authSubmission.email )
            .getOrElse { return Result.failure(KS3Exception.getKS3Exception(it, "Failed to register ecosystem portal")) }
            ?: return Result.failure(KS3Exception("AuthUserEcosystemPortalModel is null"))

        val holderId = accountMe.holderId
            ?: return Result.failure(KS3Exception("Holder ID is null"))
        // A holder ID that yields no NFID stops the flow before any wallet is created.
        val nfid = extractNFIDNumberOnly(holderId)
            ?: return Result.failure(KS3Exception("Invalid NFID"))

        storageManager.createEdgeWallet(
            nfid,
            passcode,
            authSubmission.fullName
        ).getOrElse { return Result.failure(KS3Exception.getKS3Exception(it, "Failed to create wallet")) }


        val cloudLinkKey = accountMe.cloudLinkKey
            ?: return Result.failure(KS3Exception("User API Key is null"))

        // The caller's list is passed through as given, so it may be null here.
        val cryptoKeys = KeysContainer.useOnlyP256Key(keys)

        val body = storageManager.logInEcosystemPortalAccount(username, passcode)
            .getOrElse { return Result.failure(KS3Exception.getKS3Exception(it, "Failed to login to ecosystem portal")) }
            ?: return Result.failure(KS3Exception("Login response body is null"))


        val ecosystemToken = body.accessToken
            ?: return Result.failure(KS3Exception("Ecosystem access token is null"))
        val ecosystemAPIToken = APIToken(
                ecosystemToken,
                "BEARER",
                "AUTHORIZATION_ECOSYSTEM_PORTAL"
            )

        val refreshToken =  body.refreshToken
            ?: return Result.failure(KS3Exception("Ecosystem refresh token is null"))
        val refreshAPIToken = APIToken(
                refreshToken,
                "REFRESH",
                "REFRESH_ECOSYSTEM_PORTAL"
            )

        // The portal and refresh tokens are stored before any later step can fail, so they stay
        // stored even if fetching service tokens or creating the cloud instance fails.
        storageManager.saveTokensList(listOf(ecosystemAPIToken,refreshAPIToken))

        val tokensResult = storageManager.fetchServiceTokens(ecosystemAPIToken)
        // The original error, if any, is kept as the cause of the returned failure.
        val tokens = tokensResult.getOrNull()
            ?: return Result.failure(KS3Exception.getKS3Exception(tokensResult.exceptionOrNull(), "Failed to get service tokens"))

        // All three audiences must be present. One missing audience fails the whole flow, and none
        // of the three tokens is saved.
        val holderServiceToken = tokens.find { it.audience == ServiceTokenAudience.HOLDER_SERVICE.value }?.token
            ?: return Result.failure(KS3Exception("Holder service token not found"))
        val systemServiceToken = tokens.find { it.audience == ServiceTokenAudience.SYSTEM_SERVICE.value }?.token
            ?: return Result.failure(KS3Exception("System service token not found"))
        val verifiableRegistryToken = tokens.find { it.audience == ServiceTokenAudience.VERIFIABLE_REGISTRY.value }?.token
            ?: return Result.failure(KS3Exception("Verifiable registry token not found"))

        storageManager.saveTokensList(listOf(
            APIToken(
                holderServiceToken,
                "BEARER",
                "AUTHORIZATION_HOLDER_SERVICE"
            ),
            APIToken(
                systemServiceToken,
                "BEARER",
                "AUTHORIZATION_SYSTEM_SERVICE"
            ),
            APIToken(
                verifiableRegistryToken,
                "BEARER",
                "AUTHORIZATION_VERIFIABLE_REGISTRY"
            )
        ))

        val instance = storageManager.createEdgeWalletInCloud(
            cryptoKeys,
            cloudLinkKey,
            holderId,
            ecosystemAPIToken
        ).getOrElse { return Result.failure(KS3Exception.getKS3Exception(it, "Failed to create edge wallet in cloud")) }
            ?: return Result.failure(KS3Exception("Create edge wallet in cloud response body is null"))


        val instanceID = instance.instanceId
            ?: return Result.failure(KS3Exception("Instance ID is null"))

        // The instance record is saved before the keys, so it exists even when the response
        // carries no key IDs.
        storageManager.saveInstanceData(InstanceData(
            instanceID,
            InstanceType.EDGE.type,
            "CURRENT",
        ))

        // If keyIds is null, nothing is saved. IDs with no matching updated key are dropped, and
        // an empty list is still handed to saveGeneratedCryptoKey.
        instance.keyIds
            ?.mapNotNull { cryptoKeys.getUpdatedCryptoKey(it) }
            ?.let { storageManager.saveGeneratedCryptoKey(it) }

        Logger.i("callAPIMakeRegisterEcosystemPortal: registered successfully.")
        return Result.success(Unit)
    }

    suspend fun signIn(username: String, passcode: String?, faceScanData: String?, fingerprintReadingData: List<BiometricTemplate>?): Result<AuthLoginResponse> {
        try {
            // Only whether each credential was supplied is logged, never its value.
            Logger.i("signIn: Calling LogIn: password=${passcode != null}, loginWithFace:${faceScanData != null}, loginWithFingerprint:${!fingerprintReadingData.isNullOrEmpty()}")


            val body = storageManager.logInEcosystemPortalAccount(
                username,
                passcode,
                faceScanData,
                fingerprintReadingData
            ).getOrElse { return Result.failure(KS3Exception.getKS3Exception(it, "Failed to sign in to ecosystem portal")) }
                ?: return Result.failure(KS3Exception("Sign in response body is null"))

            val ecosystemToken = body.accessToken
                ?: return Result.failure(KS3Exception("Ecosystem access token is null"))
            val ecosystemAPIToken = APIToken(
                ecosystemToken,
                "BEARER",
                "AUTHORIZATION_ECOSYSTEM_PORTAL"
            )

            val refreshToken = body.refreshToken
                ?: return Result.failure(KS3Exception("Ecosystem refresh token is null"))
            val refreshAPIToken = APIToken(
                refreshToken,
                "REFRESH",
                "REFRESH_ECOSYSTEM_PORTAL"
            )

            Logger.d("signIn: Ecosystem portal me")
            Logger.i("signIn: Ecosystem portal me: access token received")
            // getOrNull drops the cause, so every fetch error shows up as the same message.
            val accountMe =
                storageManager.fetchAccountMeEcosystemPortal(ecosystemAPIToken).getOrNull()
                    ?: return Result.failure(KS3Exception("Failed to fetch account me"))

            val holderId = accountMe.holderId
                ?: return Result.failure(KS3Exception("Holder ID is null"))
            Logger.i("signIn: Creating wallet for holderId: $holderId")
            val nfid = extractNFIDNumberOnly(holderId)
                ?: return Result.failure(KS3Exception("Invalid NFID"))

            // Here the wallet is named after the username, while registration uses the full name.
            // The passcode may be null on this path.
            storageManager.createEdgeWallet(
                nfid,
                passcode,
                username
            ).getOrElse { return Result.failure(KS3Exception.getKS3Exception(it, "Failed to create wallet")) }

            Logger.i("signIn: Creating encryption keys:")
            // Six keys are made: assertion, agreement and authentication, each on P256 and
            // ED25519. Only the set passed through useOnlyP256Key is sent to the cloud below.
            val generatedKeys = listOf(
                KeyGenerator.Builder.getInstance().generateCryptoKey(CryptoKeyPurpose.ASSERTION, CryptoCurve.P256),
                KeyGenerator.Builder.getInstance().generateCryptoKey(CryptoKeyPurpose.ASSERTION, CryptoCurve.ED25519),
                KeyGenerator.Builder.getInstance().generateCryptoKey(CryptoKeyPurpose.AGREEMENT, CryptoCurve.P256),
                KeyGenerator.Builder.getInstance().generateCryptoKey(CryptoKeyPurpose.AGREEMENT, CryptoCurve.ED25519),
                KeyGenerator.Builder.getInstance().generateCryptoKey(CryptoKeyPurpose.AUTHENTICATION, CryptoCurve.P256),
                KeyGenerator.Builder.getInstance().generateCryptoKey(CryptoKeyPurpose.AUTHENTICATION, CryptoCurve.ED25519)
            )
            if (generatedKeys.isEmpty()) return Result.failure(KS3Exception("Failed to generate secure keys"))
            supervisorScope { }

            // Get service tokens
            val tokensResult = this@EcosystemPortalAuthenticator.storageManager.fetchServiceTokens(
                ecosystemAPIToken
            )
            val tokens = tokensResult.getOrNull()
                ?: return Result.failure(KS3Exception.getKS3Exception(tokensResult.exceptionOrNull(), "Failed to get service tokens"))

            // These throws do not return directly. The catch block turns them into a failure built
            // with the message "Fail sign in".
            val holderServiceToken =
                tokens.find { it.audience == ServiceTokenAudience.HOLDER_SERVICE.value }?.token
                    ?: throw KS3Exception("Holder service token not found")
            val systemServiceToken =
                tokens.find { it.audience == ServiceTokenAudience.SYSTEM_SERVICE.value }?.token
                    ?: throw KS3Exception("System service token not found")
            val verifiableRegistryToken =
                tokens.find { it.audience == ServiceTokenAudience.VERIFIABLE_REGISTRY.value }?.token
                    ?: throw KS3Exception("Verifiable registry token not found")
            this@EcosystemPortalAuthenticator.storageManager.saveTokensList(
                listOf(
                    APIToken(
                        holderServiceToken,
                        "BEARER",
                        "AUTHORIZATION_HOLDER_SERVICE"
                    ),
                    APIToken(
                        systemServiceToken,
                        "BEARER",
                        "AUTHORIZATION_SYSTEM_SERVICE"
                    ),
                    APIToken(
                        verifiableRegistryToken,
                        "BEARER",
                        "AUTHORIZATION_VERIFIABLE_REGISTRY"
                    )
                )
            )

            Logger.i("signIn: creating edge instance")
            val cloudLinkKey = accountMe.cloudLinkKey
                ?: return Result.failure(KS3Exception("Cloud link key is null"))

            // Unlike registration, the keys here are always the ones generated above, never keys
            // from the caller.
            val cryptoKeys = KeysContainer.useOnlyP256Key(generatedKeys)

            val instance = this@EcosystemPortalAuthenticator.storageManager.createEdgeWalletInCloud(
                cryptoKeys,
                cloudLinkKey,
                holderId,
                ecosystemAPIToken
            ).getOrElse { return Result.failure(KS3Exception.getKS3Exception(it, "Failed to create edge wallet in cloud")) }
                ?: return Result.failure(KS3Exception("Create edge wallet in cloud response body is null"))

            val instanceID = instance.instanceId
                ?: return Result.failure(KS3Exception("Instance ID is null"))

            this@EcosystemPortalAuthenticator.storageManager.saveInstanceData(
                InstanceData(
                    instanceID,
                    InstanceType.EDGE.type,
                    "CURRENT",
                )
            )

            instance.keyIds
                ?.mapNotNull { cryptoKeys.getUpdatedCryptoKey(it) }
                ?.let {
                    this@EcosystemPortalAuthenticator.storageManager.saveGeneratedCryptoKey(
                        it
                    )
                }


            // On this path the portal and refresh tokens are stored last, so a failure at any
            // earlier step leaves neither of them stored.
            this@EcosystemPortalAuthenticator.storageManager.saveTokensList(
                listOf(ecosystemAPIToken, refreshAPIToken)
            )

            // The raw login response goes back to the caller, tokens included.
            return Result.success(body)
        } catch (e: Exception) {
            Logger.e("signIn: Exception occurred - ${e.message}", e)

            return Result.failure(KS3Exception.getKS3Exception(e, "Fail sign in"))
        }
    }
}
