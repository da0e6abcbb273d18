/*
 * Records whether the app-start sync has run, in the in-memory store that
 * GetIsSyncedOnAppStartUseCase reads.
 */
package com.evtavio.credentials.domain

import com.evtavio.datastore.InMemoryDataStore
import javax.inject.Inject

class SetIsSyncedOnAppStartUseCase @Inject constructor(
    private val inMemoryDataStore: InMemoryDataStore
){
    suspend operator fun invoke(synced: Boolean) {
        inMemoryDataStore.isSyncedOnAppStart = synced
    }
}
