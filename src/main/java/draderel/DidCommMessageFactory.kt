/*
 * Builds a DIDComm message whose JSON body holds the text and an optional language tag, then
 * passes it through DIDCommMessage's builder for the given receivers and sender, typed as
 * DIDCommMessageType.
 */
package draderel

import com.google.gson.JsonObject
import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3edgewallet.core.didcomm.DIDCommMessage

abstract class DidCommMessageFactory {

    companion object {
        fun createMessage(
            receivers: List<String>,
            from: String,
            message: String,
            lang: String?
        ): Message {
            val body = JsonObject().apply {
                addProperty("message", message)
                // When lang is null the property is left out of the body altogether rather than
                // written as JSON null.
                lang?.let { addProperty("lang", it) }
            }

            return DIDCommMessage.run {
                createMessage(
                    makeMessageBuilder(
                        receivers, from, body, DidCommMessageType.DIDCommMessageType
                    )
                )
            }
        }
    }
}
