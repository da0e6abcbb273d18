/*
 * Writes the given sync-on-app-start flag into InMemoryDataStore for GetIsSyncedOnAppStartUseCase
 * to read back.
 */
package com.evtavio.auth.domain

import com.evtavio.datastore.InMemoryDataStore
import javax.inject.Inject

class SetIsSyncedOnAppStartUseCase @Inject constructor(
    private val inMemoryDataStore: InMemoryDataStore
) {
    suspend operator fun invoke(synced: Boolean){
        inMemoryDataStore.isSyncedOnAppStart = synced
    }
}
