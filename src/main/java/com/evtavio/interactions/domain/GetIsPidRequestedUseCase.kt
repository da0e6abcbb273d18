/*
 * Returns the PID-requested flag kept in the in-memory data store, which SetPidRequestedUseCase
 * writes.
 */
package com.evtavio.interactions.domain

import com.evtavio.datastore.InMemoryDataStore
import javax.inject.Inject

class GetIsPidRequestedUseCase @Inject constructor(
    private val inMemoryDataStore: InMemoryDataStore
) {
    operator fun invoke(): Boolean = inMemoryDataStore.getIsPidRequested()
}
