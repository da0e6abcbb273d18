package com.evtavio.ks3common.didcomm.didcommx

import com.google.gson.annotations.SerializedName
import com.evtavio.ks3common.didcomm.didcommx.exception.MalformedMessageException
import com.evtavio.ks3common.didcomm.didcommx.utils.toJSONString

/**
 * A plaintext DIDComm v2 message. from, to and thid are set by the senders after building. Gson
 * writes it with the same header names as toJSONObject (Typ through TypAdapter).
 */
data class Message(
    @SerializedName("id") val id: String,
    @SerializedName("body") val body: Map<String, Any?>,
    @SerializedName("type") val type: String,
    @SerializedName("typ") val typ: Typ,
    @SerializedName("from") var from: String?,
    @SerializedName("to") var to: List<String>?,
    @SerializedName("created_time") val createdTime: Long?,
    @SerializedName("expires_time") val expiresTime: Long?,
    @SerializedName("from_prior") val fromPrior: Map<String, Any?>?,
    @SerializedName("from_prior_jwt") val fromPriorJwt: String?,
    @SerializedName("attachments") val attachments: List<Attachment>?,
    @SerializedName("please_ack") val pleaseAck: Boolean?,
    @SerializedName("ack") val ack: String?,
    @SerializedName("thid") var thid: String?,
    @SerializedName("pthid") val pthid: String?,
    @Transient val customHeaders: Map<String, Any?> = emptyMap(),
) {
    fun toJSONObject(): Map<String, Any?> = linkedMapOf<String, Any?>(
        "id" to id,
        "typ" to typ.typ,
        "type" to type,
        "from" to from,
        "to" to to,
        "created_time" to createdTime,
        "expires_time" to expiresTime,
        "body" to body,
        "attachments" to attachments?.map { it.toJSONObject() },
        "from_prior" to (fromPriorJwt ?: fromPrior),
        "please_ack" to pleaseAck,
        "ack" to ack,
        "thid" to thid,
        "pthid" to pthid,
    ).filterValues { it != null } + customHeaders

    /**
     * The message as DIDComm JSON, the form its callers store and parse.
     */
    override fun toString(): String = toJSONObject().toJSONString()

    companion object {
        private val reservedHeaders = setOf(
            "id", "typ", "type", "from", "to", "created_time", "expires_time", "body", "attachments",
            "from_prior", "please_ack", "ack", "thid", "pthid",
        )

        fun builder(id: String, body: Map<String, Any?>, type: String) = MessageBuilder(id, body, type)

        /**
         * Reads a plaintext message from its JSON map. id, type and body are required.
         */
        @Suppress("UNCHECKED_CAST")
        fun parse(json: Map<String, Any?>): Message {
            val id = json["id"] as? String ?: throw MalformedMessageException("The header \"id\" is missing")
            val type = json["type"] as? String ?: throw MalformedMessageException("The header \"type\" is missing")
            val body = json["body"] as? Map<String, Any?> ?: throw MalformedMessageException("The header \"body\" is missing")
            val typ = (json["typ"] as? String)?.let { Typ.parse(it) } ?: Typ.Plaintext
            val fromPrior = json["from_prior"]
            return Message(
                id = id,
                body = body,
                type = type,
                typ = typ,
                from = json["from"] as? String,
                to = (json["to"] as? List<*>)?.map { it.toString() },
                createdTime = (json["created_time"] as? Number)?.toLong(),
                expiresTime = (json["expires_time"] as? Number)?.toLong(),
                fromPrior = fromPrior as? Map<String, Any?>,
                fromPriorJwt = fromPrior as? String,
                attachments = (json["attachments"] as? List<*>)?.map {
                    Attachment.parse(it as? Map<String, Any?> ?: throw MalformedMessageException("Malformed attachment"))
                },
                pleaseAck = json["please_ack"] as? Boolean,
                ack = json["ack"] as? String,
                thid = json["thid"] as? String,
                pthid = json["pthid"] as? String,
                customHeaders = json.filterKeys { it !in reservedHeaders },
            )
        }
    }
}
