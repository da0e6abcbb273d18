/*
 * Stops message polling unconditionally; unlike the start use case, it does not read the stored
 * enabled flag.
 */
package com.evtavio.holderservice.usecase

import com.evtavio.holderservice.MessagesPollingManager
import javax.inject.Inject

class StopMessagesPollingIfEnabled @Inject constructor(
    private val messagesPollingManager: MessagesPollingManager
) {
    operator fun invoke() {
        messagesPollingManager.stopPollingMessages()
    }
}
