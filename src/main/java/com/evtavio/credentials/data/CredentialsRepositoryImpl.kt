/*
 * Passes both invite operations straight through to LocalDataStore.
 */
package com.evtavio.credentials.data

import com.evtavio.datastore.LocalDataStore
import javax.inject.Inject

class CredentialsRepositoryImpl @Inject constructor(
    private val localDataStore: LocalDataStore
) : CredentialsRepository {

    override suspend fun getActiveConnectionInvite(): String? = localDataStore.getActiveConnectionInvite()

    /**
     * This clears every stored active invite, not only the one last returned.
     */
    override suspend fun removeActiveInvite() {
        localDataStore.clearActiveConnectionInvites()
    }
}
