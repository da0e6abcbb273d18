/*
 * Suspend function that fetches cryptographs for the given API token through the owner's storage
 * manager and returns its Result unchanged.
 */
package draderel

import com.evtavio.ks3common.network.APIToken
import kotlinx.coroutines.CoroutineScope

class FetchCryptographsLambda(
    private val owner: EcosystemPortalAuthenticator,
    private val token: APIToken
) : suspend (CoroutineScope) -> Result<Any?> {
    override suspend fun invoke(scope: CoroutineScope) = owner.storageManager.fetchCryptographs(token)
}
