package com.evtavio.ks3common.didcomm.didcommx.utils

import com.google.gson.JsonObject
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.didcomm.didcommx.exception.MalformedMessageException
import com.evtavio.ks3common.extensions.toMap

object ParseDIDComm {
    /**
     * Reads a plaintext DIDComm message from its JSON. A null or malformed payload throws
     * MalformedMessageException.
     */
    fun parseMessage(payload: JsonObject?): Message {
        if (payload == null) throw MalformedMessageException("The message is null")
        return Message.parse(payload.toMap())
    }
}
