/*
 * Interaction for plain DIDComm messages, exposing the body as a MessageBody. The factory also
 * uses it for deny, propose-credential and connection request, accept, deny and invitation
 * messages, then sets their real type. The companion holds two ready-made sample instances built
 * directly, without the factory.
 */
package com.evtavio.ks3common.messsages

import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.didcomm.didcommx.Typ
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.messsages.data_models.MessageBody

class DidMessageInteraction(
    message: Message
) : BaseInteraction(
    message = message,
    type = DidCommMessageType.DIDCommMessageType
) {

    companion object {
        /**
         * Sample with a basicmessage type and a body map holding one "message" key. The trailing
         * positional nulls, false and emptyMap fill the remaining Message constructor parameters,
         * so they depend on that constructor's parameter order.
         */
        val demo1 = DidMessageInteraction(
            message = Message(
                id = "msg-001",
                body = mapOf(
                    "message" to "Good afternoon!"
                ),
                type = "https://didcomm.org/basicmessage/2.0/message",
                typ = Typ.Plaintext,
                from = "did:nfid:0000000000000001",
                to = listOf("did:nfid:0000000000000000"),
                createdTime = 1744000459000,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                emptyMap()
            )
        )

        /**
         * Differs from demo1 in sender, text and creation time; the id "msg-001" is the same in
         * both.
         */
        val demo2 = DidMessageInteraction(
            message = Message(
                id = "msg-001",
                body = mapOf(
                    "message" to "Hello there!"
                ),
                type = "https://didcomm.org/basicmessage/2.0/message",
                typ = Typ.Plaintext,
                from = "did:nfid:0000000000000002",
                to = listOf("did:nfid:0000000000000000"),
                createdTime = 1744184188000,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                emptyMap()
            )
        )
    }

    /**
     * Decoded on each access like the other body getters; any conversion error is printed and
     * gives null.
     */
    val messageBody: MessageBody?
        get() = try {
            message.body.convertObjectToJsonObject().convertToModel(MessageBody::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
}
