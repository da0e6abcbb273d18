/*
 * Wraps KS3Core in a process-wide singleton for custom messages: callers register and remove
 * receive callbacks and send messages, and each call is forwarded unchanged to the core. The first
 * getInstance call fixes the core, and later calls return the same instance even when they pass a
 * different core.
 */
package com.evtavio.ks3edgewallet.managers

import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.didcomm.ReceiveMessageCallback
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.core.KS3Core

class CustomMessageManager(
    private val core: KS3Core
) {
    companion object {
        @Volatile
        private var instance: CustomMessageManager? = null

        fun getInstance(core: KS3Core): CustomMessageManager {
            return instance ?: synchronized(this) {
                instance ?: CustomMessageManager(core)
                    .also {
                        it.setup()
                        instance = it
                    }
            }
        }
    }

    private fun setup() {
        Logger.i("CustomMessageManager.setup")
    }

    fun addSubscriptionOnReceiveCustomMessage(callback: ReceiveMessageCallback) {
        core.addSubscriptionOnReceiveCustomMessage(callback)
    }

    fun removeSubscriptionOnReceiveCustomMessage(callback: ReceiveMessageCallback) {
        core.removeSubscriptionOnReceiveCustomMessage(callback)
    }

    /**
     * resultCallback defaults to null, so a message can be sent with no completion report.
     */
    fun sendCustomMessage(message: Message, resultCallback: ResultCallback? = null) {
        core.sendCustomMessage(message, resultCallback)
    }
}
