/*
 * Returns the sync-on-app-start flag held in InMemoryDataStore, the value that
 * SetIsSyncedOnAppStartUseCase writes.
 */
package com.evtavio.auth.domain

import com.evtavio.datastore.InMemoryDataStore
import javax.inject.Inject

class GetIsSyncedOnAppStartUseCase @Inject constructor(
    private val inMemoryDataStore: InMemoryDataStore
) {
    suspend operator fun invoke(): Boolean{
        return inMemoryDataStore.isSyncedOnAppStart
    }
}
