package draderel

import com.evtavio.ks3common.didcomm.didcommx.Message

internal object MessageDispatcher {

    // A map to store message handlers, where the key is the message ID and the value is a suspend function that takes a Message as its parameter
    val handlers: MutableMap<String, suspend (Message) -> Unit> = mutableMapOf()

    fun hasHandler(messageId: String): Boolean = handlers.containsKey(messageId)

    /**
     * Handlers are one-shot, and an unknown messageId does nothing.
     */
    suspend fun dispatch(messageId: String, message: Message) {
        handlers[messageId]?.invoke(message)
        // Removal runs after the call, so a handler that throws stays registered.
        handlers.remove(messageId)
    }
}
