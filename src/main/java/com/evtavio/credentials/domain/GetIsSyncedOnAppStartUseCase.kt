/*
 * Reads the app-start sync flag from the in-memory store that SetIsSyncedOnAppStartUseCase writes.
 */
package com.evtavio.credentials.domain

import com.evtavio.datastore.InMemoryDataStore
import javax.inject.Inject

class GetIsSyncedOnAppStartUseCase @Inject constructor(
    private val inMemoryDataStore: InMemoryDataStore
){
    suspend operator fun invoke(): Boolean = inMemoryDataStore.isSyncedOnAppStart
}
