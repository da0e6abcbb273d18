/*
 * Routes push payloads of the didcomm-queue category to a queue drain that passes each stored
 * message to a shared DidCommMessageHandler, pausing between messages. This handler and the
 * message handler are both process-wide singletons created under double-checked locking, so the
 * managers supplied first are the ones kept.
 */
package draderel

import com.google.gson.JsonObject
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.core.managers.CredentialIssuersCoreManager
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import org.json.JSONObject

class DidcommQueueHandler(
    private val storageManager: KS3StorageManager,
    private val credentialIssuersCoreManager: CredentialIssuersCoreManager,
) {

    // Shared message handler, created once across all handlers.
    val messageHandler: DidCommMessageHandler by lazy {
        DidCommMessageHandler.instance ?: synchronized(DidCommMessageHandler) {
            DidCommMessageHandler.instance
                ?: DidCommMessageHandler(storageManager, credentialIssuersCoreManager).also { DidCommMessageHandler.instance = it }
        }
    }

    companion object {
        @Volatile var instance: DidcommQueueHandler? = null

        fun getInstance(
            storageManager: KS3StorageManager,
            credentialIssuersCoreManager: CredentialIssuersCoreManager
        ): DidcommQueueHandler =
            instance ?: synchronized(this) {
                // Rechecked under the lock so racing threads build only one instance; arguments
                // from later calls are ignored.
                instance ?: DidcommQueueHandler(storageManager, credentialIssuersCoreManager).also { instance = it }
            }

        private fun onNoNewMessages() {
            Logger.w("No new messages found in didcomm queue")
        }
    }

    suspend fun handleNotification(remoteMessage: Map<*, *>?) {
        try {
            // Convert the map to a JSON object.
            val json = JSONObject(remoteMessage)
            // A missing category key throws here and is only logged by the catch below.
            val category = json.getString("category")
            Logger.i("NotificationHandler: Received push notification for category: $category")

            when (category) {
                "didcomm-queue" -> processDidcommQueue() // Process the didcomm queue
                else -> Logger.w("Unknown category: $category")
            }
        }
        catch (e: Exception) {
            Logger.e("RemoteMessage parsing error: $e")
        }
    }

    suspend fun processDidcommQueue() {
        try {
            kotlinx.coroutines.delay(300)
            // A failed fetch and a null list both count as no new messages, while an empty list
            // just skips the loop without logging.
            val messages = storageManager.fetchMessages().getOrNull()

            if (messages == null) {
                onNoNewMessages()
                return
            }

            for (message in messages) {
                // An element that is not a Gson JsonObject throws and abandons the rest; with the
                // delays, three messages wait about 1.2 s in total.
                messageHandler.parseIncomingMessage(message as JsonObject)
                // Wait before processing the next message.
                kotlinx.coroutines.delay(300)
            }
        } catch (error: kotlinx.coroutines.CancellationException) {
            // Rethrown so cancellation, raised for example by delay, propagates instead of being
            // logged as an error.
            throw error
        } catch (error: Exception) {
            Logger.e("Error handling didcomm-queue messages: $error")
        }
    }
}
