/*
 * Interaction for credential request messages that exposes the body decoded as a
 * CredentialRequestBody.
 */
package com.evtavio.ks3common.messsages

import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.messsages.data_models.CredentialRequestBody

class CredentialRequestInteraction(
    message: Message,
) : BaseInteraction(
    message = message,
    type = DidCommMessageType.DIDCommMessageCredentialRequestType
) {

    /**
     * The body is decoded again on each read. Any failure is printed and yields null, so null
     * doesn't tell a missing body from a malformed one.
     */
    val requestBody: CredentialRequestBody?
        get() = try {
            message.body.convertObjectToJsonObject().convertToModel(CredentialRequestBody::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
}
