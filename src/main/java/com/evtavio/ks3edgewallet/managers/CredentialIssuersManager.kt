/*
 * Gives the wallet one shared entry point for credential issuers: lists of additional and PID
 * issuers, and offer requests, are forwarded to the wrapped core manager. getInstance builds the
 * single instance under a lock, runs setup and then publishes it. Later calls return that instance
 * and ignore the manager they pass in. Every call here suspends and returns what the core manager
 * produces.
 */
package com.evtavio.ks3edgewallet.managers

import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.additionalcredentials.CredentialIssuer
import com.evtavio.ks3edgewallet.core.managers.CredentialIssuersCoreManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CredentialIssuersManager(
    private val credentialIssuersCoreManager: CredentialIssuersCoreManager
) {
    companion object {
        @Volatile
        private var instance: CredentialIssuersManager? = null

        fun getInstance(credentialIssuersCoreManager: CredentialIssuersCoreManager): CredentialIssuersManager {
            return instance ?: synchronized(this) {
                // This second check inside the lock stops two threads that both saw null from
                // building two instances.
                instance ?: CredentialIssuersManager(credentialIssuersCoreManager)
                    .also {
                        it.setup()
                        instance = it
                    }
            }
        }
    }

    private val additionalCredentialsManagerScope = CoroutineScope(Dispatchers.IO)

    private fun setup() {
        Logger.i("AdditionalCredentialsManager.setup")
    }

    suspend fun getAdditionalCredentialIssuers(): List<CredentialIssuer> {
        return credentialIssuersCoreManager.getAdditionalCredentialIssuers()
    }

    suspend fun getPidCredentialIssuers(): List<CredentialIssuer> {
        return credentialIssuersCoreManager.getPidCredentialIssuers()
    }

    suspend fun sendCredentialOfferRequest(
        issuerNFID: String,
        issuerName: String,
        issuerLogoUrl: String,
        credentialType: String,
        offerType: String,
        message: String
    ): Result<Unit> {
        val result = credentialIssuersCoreManager.sendCredentialOfferRequest(
            issuerNFID, issuerName, issuerLogoUrl, credentialType, offerType, message
        )
        // hand the result back on the main thread
        return withContext(Dispatchers.Main) {
            result
        }
    }
}
