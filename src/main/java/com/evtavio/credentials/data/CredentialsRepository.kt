/*
 * Reads and clears the stored active connection invite for the credential use cases.
 */
package com.evtavio.credentials.data

interface CredentialsRepository {
    suspend fun getActiveConnectionInvite(): String?
    suspend fun removeActiveInvite()
}
