/*
 * Puts message operations behind one singleton that splits them between two collaborators: unread
 * counts come from KS3WalletManager, while marking and sending go to KS3Core. Both are captured by
 * the first getInstance call, and later arguments are ignored.
 */
package com.evtavio.ks3edgewallet.managers

import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3edgewallet.wallet_manager.KS3WalletManager

class MessageManager(
    private val core: KS3Core,
    private val walletManager: KS3WalletManager
) {
    companion object {
        @Volatile
        private var instance: MessageManager? = null

        fun getInstance(core: KS3Core, walletManager: KS3WalletManager): MessageManager {
            return instance ?: synchronized(this) {
                instance ?: MessageManager(core, walletManager)
                    .also {
                        it.setup()
                        instance = it
                    }
            }
        }
    }

    private fun setup() {
        Logger.i("MessageManager.setup")
    }

    fun getNumberOfUnreadMessages(connection: Connection): Int {
        return walletManager.getUnreadMessages(connection)
    }

    fun getTotalNumberOfUnreadMessages(): Int {
        return walletManager.getTotalNumberOfUnreadMessages()
    }

    fun markMessagesAsNotAvailable(messageId: String) {
        core.markMessagesAsNotAvailable(messageId)
    }

    /**
     * Both filters default to null and are passed to the core as they are, so a caller may give a
     * connection, a message id, both or neither.
     */
    fun markMessagesAsRead(connection: Connection? = null, messageId: String? = null) {
        core.markMessagesAsRead(connection, messageId)
    }

    /**
     * Sending is addressed by the connection's NFID string, and the call suspends until the core
     * returns its Result.
     */
    suspend fun sendTextMessage(connectionNFID: String, message: String): Result<Unit> {
        return core.sendTextMessage(connectionNFID, message)
    }

}
