/*
 * Marks a connection's messages as read in wallet storage, skipping the call when the total unread
 * count is zero.
 */
package com.evtavio.interactions.domain.chat

import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.data.Connection
import javax.inject.Inject

class MarkChatAsReadUseCase @Inject constructor() {
    suspend operator fun invoke(connection: Connection) {
        if (EdgeWalletWrapper.Storage.totalUnreadMessagesCount > 0)
            EdgeWalletWrapper.Storage.markMessagesAsRead(connection)
    }
}
