package com.evtavio.ks3common.didcomm.didcommx

/**
 * Builds a plaintext Message from its id, body and type plus the optional headers set here.
 */
class MessageBuilder(
    private val id: String,
    private val body: Map<String, Any?>,
    private val type: String,
) {
    private var from: String? = null
    private var to: List<String>? = null
    private var createdTime: Long? = null
    private var attachments: List<Attachment>? = null
    private var thid: String? = null

    fun from(from: String?) = apply { this.from = from }
    fun to(to: List<String>?) = apply { this.to = to }
    fun createdTime(createdTime: Long?) = apply { this.createdTime = createdTime }
    fun attachments(attachments: List<Attachment>?) = apply { this.attachments = attachments }
    fun thid(thid: String?) = apply { this.thid = thid }

    fun build() = Message(
        id, body, type, Typ.Plaintext, from, to, createdTime,
        null, null, null, attachments, null, null, thid, null, emptyMap(),
    )
}
