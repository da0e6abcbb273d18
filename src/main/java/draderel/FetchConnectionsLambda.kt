/*
 * Delegates connection fetching for an API token to the authenticator's storageManager.
 */
package draderel

import com.evtavio.ks3common.network.APIToken

internal suspend fun EcosystemPortalAuthenticator.fetchConnections(apiToken: APIToken) =
    storageManager.fetchConnections(apiToken)
