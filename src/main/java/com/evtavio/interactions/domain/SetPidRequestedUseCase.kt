/*
 * Writes the PID-requested flag into the in-memory data store, where GetIsPidRequestedUseCase
 * reads it back.
 */
package com.evtavio.interactions.domain

import com.evtavio.datastore.InMemoryDataStore
import javax.inject.Inject

class SetPidRequestedUseCase @Inject constructor(
    private val inMemoryDataStore: InMemoryDataStore
) {
    operator fun invoke(isRequested: Boolean) = inMemoryDataStore.setPidWasRequested(isRequested)
}
