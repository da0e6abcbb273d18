/*
 * Stores whether message polling is enabled in the local data store, without starting or stopping
 * polling itself.
 */
package com.evtavio.holderservice.usecase

import com.evtavio.datastore.LocalDataStore
import javax.inject.Inject

class SetMessagePollingEnabled @Inject constructor(
    private val localDataStore: LocalDataStore
) {
    suspend operator fun invoke(enabled: Boolean) {
        localDataStore.setMessagesPollingEnabled(enabled)
    }
}
