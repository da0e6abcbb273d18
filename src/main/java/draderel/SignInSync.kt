package draderel

import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.data.VisualCredential
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.biometric.BiometricTemplate
import com.evtavio.ks3common.network.APIToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Fetches the cloud wallet data in parallel on the given scope and saves it locally.
 */
class SignInSync(private val owner: EcosystemPortalAuthenticator, private val token: APIToken) {
    suspend fun sync(scope: CoroutineScope) {
        Logger.i("signIn: Fetching cloud wallet data")
        // All three fetches start before any await, so they run concurrently on the caller's
        // scope.
        val biometricsDeferred = scope.async { fetchBiometrics(owner, token) }
        val cryptographsDeferred = scope.async { fetchCryptographs(owner, token) }
        val connectionsDeferred = scope.async { fetchConnections(owner, token) }

        // A fetch that returns a failed Result is skipped, and the other saves still run.
        biometricsDeferred.await().getOrNull()?.forEach { template: BiometricTemplate ->
            owner.storageManager.saveBiometricTemplate(template = template)
        }
        cryptographsDeferred.await().getOrNull()?.forEach { credential: VisualCredential ->
            owner.storageManager.saveCryptograph(credential = credential)
        }
        connectionsDeferred.await().getOrNull()?.forEach { connection: Connection ->
            owner.storageManager.saveConnection(connection)
        }
    }
}
