/*
 * Wraps a parsed DIDComm Message with its message type and two mutable flags, read and available,
 * and builds the right subclass from raw JSON. The companion extension parses the JSON into a
 * Message and maps its type string to a DidCommMessageType. It then picks a subclass for that type
 * and afterwards overwrites the new instance's type and flags. decodeBody and the subclass body
 * getters convert the message body into a model and return null on any failure.
 */
package com.evtavio.ks3common.messsages

import com.google.gson.JsonObject
import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.didcomm.didcommx.utils.ParseDIDComm
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.extensions.convertToModel

abstract class BaseInteraction(
    val message: Message,
    var type: DidCommMessageType,
    var isMessageRead: Boolean = false,
    var isAvailable: Boolean = true
) {

    /**
     * Reified T lets T::class.java be resolved at the call site. The body is turned into a
     * JsonObject and then into T on every call, with nothing cached.
     */
    inline fun <reified T> decodeBody(): T? {
        return try {
            message.body
                .convertObjectToJsonObject()
                .let { body ->
                    body.convertToModel(T::class.java)
                }
        } catch (e: Exception) {
            // Any conversion error is only printed, so a null result does not tell a missing body
            // from a malformed one.
            e.printStackTrace()
            null
        }
    }

    companion object {
        fun JsonObject.convertToInteraction(
            isMessageRead: Boolean = false,
            isAvailable: Boolean? = true
        ): BaseInteraction {
            // Nothing here catches a failure from parsing, so it reaches the caller.
            val message = ParseDIDComm.parseMessage(this)
            // A type string with no known match gives null, which the when below sends to
            // CustomMessageInteraction.
            val type = DidCommMessageType.toDidCommMessageType(message.type)
            // Several types share one subclass, so the subclass's own constructor type is only a
            // default that the apply block replaces. For example, DIDCommMessageDenyType builds a
            // DidMessageInteraction whose type ends up as DIDCommMessageDenyType.
            return when (type) {
                DidCommMessageType.DIDCommMessageType -> DidMessageInteraction(message)
                DidCommMessageType.DIDCommMessageWorkflowRequestType -> WorkflowRequestInteraction(
                    message
                )

                DidCommMessageType.DIDCommMessageWorkflowResponseType -> WorkflowResponseInteraction(
                    message
                )

                DidCommMessageType.DIDCommMessageIssueCredentialType -> PIDRequestInteraction(
                    message
                )

                DidCommMessageType.DIDCommMessageDenyType -> DidMessageInteraction(message)
                DidCommMessageType.DIDCommMessageProposeCredentialType -> DidMessageInteraction(
                    message
                )

                DidCommMessageType.DIDCommMessageCredentialRequestType -> CredentialRequestInteraction(
                    message
                )

                DidCommMessageType.DIDCommMessageConnectionRequestType -> DidMessageInteraction(
                    message
                )

                DidCommMessageType.DIDCommMessageConnectionAcceptType -> DidMessageInteraction(
                    message
                )

                DidCommMessageType.DIDCommMessageConnectionDenyType -> DidMessageInteraction(message)
                DidCommMessageType.DIDCommMessageConnectionInvitationType -> DidMessageInteraction(
                    message
                )
                // These three types share CommandMessageInteraction. Its default type is
                // ConnectionInfoRefresh, so a revoke message relies on the apply block to get
                // DIDCommRevokeCredentialType.
                DidCommMessageType.DIDCommMessageConnectionInfoRefresh,
                DidCommMessageType.DIDCommRevokeCredentialType,
                DidCommMessageType.DIDCommMessageWorkflowResponseAckType-> CommandMessageInteraction(message)
                DidCommMessageType.DIDCommMessageCustomType,
                null -> {
                    CustomMessageInteraction(message)
                }
            }
                .apply {
                    // When the type is null, the subclass default is kept, which is the custom
                    // type.
                    if (type != null) {
                        this.type = type
                    }
                    // A null isAvailable is stored as true.
                    this.isAvailable = isAvailable ?: true
                    this.isMessageRead = isMessageRead
                }
        }

    }
}
