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
        val biometricsDeferred = scope.async { owner.fetchBiometrics(token) }
        val cryptographsDeferred = scope.async { owner.storageManager.fetchCryptographs(token) }
        val connectionsDeferred = scope.async { owner.fetchConnections(token) }

        // A fetch that returns a failed Result is skipped, and the other saves still run.
        biometricsDeferred.await().getOrNull()?.forEach { template: BiometricTemplate ->
            owner.storageManager.saveBiometricTemplate(biometricTemplate = template)
        }
        // The cryptograph read is typed Result<Any>; its value is the list of visual credentials.
        cryptographsDeferred.await().getOrNull()?.forEach { credential: VisualCredential ->
            owner.storageManager.saveCryptograph(cryptograph = credential)
        }
        connectionsDeferred.await().getOrNull()?.forEach { connection: Connection ->
            owner.storageManager.saveConnection(connection)
        }
    }
}
