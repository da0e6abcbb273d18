/*
 * Keeps a message as a JsonObject plus its id, type string and read and availability flags,
 * converting to and from BaseInteraction.
 */
package com.evtavio.ks3edgewallet.storage.wrappers

import com.google.gson.JsonObject
import com.evtavio.ks3common.extensions.convertStringJsonToJsonObject
import com.evtavio.ks3common.messsages.BaseInteraction
import com.evtavio.ks3common.messsages.BaseInteraction.Companion.convertToInteraction

class MessageDataWrapper(
    val id: String,
    val jsonObject: JsonObject,
    val typeMessage: String,
    var isMessageRead: Boolean = false,
    var isAvailable: Boolean? = true
): DataWrapper() {

    /**
     * Passes the current flag values, so flags changed after wrapping carry into the rebuilt
     * interaction.
     */
    fun toInteraction(): BaseInteraction{
        return jsonObject.convertToInteraction(isMessageRead, isAvailable)
    }

    companion object{
        /**
         * Copies the message by serializing it to a string and parsing that back into a
         * JsonObject.
         */
        fun BaseInteraction.convertToMessageDataWrapper(): MessageDataWrapper {
            return MessageDataWrapper(
                message.id,
                this.message.toString().convertStringJsonToJsonObject(),
                type.type,
                this.isMessageRead,
                this.isAvailable
            )
        }
    }
}
