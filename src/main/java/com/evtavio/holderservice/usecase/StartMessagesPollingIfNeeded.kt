/*
 * Starts message polling only when the stored flag says it is enabled; the flag is read on each
 * call, so it must be set beforehand.
 */
package com.evtavio.holderservice.usecase

import com.evtavio.datastore.LocalDataStore
import com.evtavio.holderservice.MessagesPollingManager
import javax.inject.Inject

class StartMessagesPollingIfNeeded @Inject constructor(
    private val localDataStore: LocalDataStore,
    private val messagesPollingManager: MessagesPollingManager
) {
    suspend operator fun invoke() {
        if (localDataStore.isMessagesPollingEnabled()) {
            messagesPollingManager.startPollingMessages()
        }
    }
}
