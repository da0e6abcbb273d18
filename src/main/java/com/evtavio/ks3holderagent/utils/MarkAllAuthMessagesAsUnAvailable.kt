package com.evtavio.ks3holderagent.utils

import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.didcomm.didcommx.Message
import javax.inject.Inject

/**
 * An auth (SSO login) request reaches the wallet as a custom message carrying the same fields as an SSO QR code.
 */
fun Message.isAuthLoginRequest(): Boolean = body["redirect_uri"] != null && body["nonce"] != null

/**
 * Auth requests that arrived before home opened are not offered again.
 */
class MarkAllAuthMessagesAsUnAvailable @Inject constructor() {
    operator fun invoke() {
        EdgeWalletWrapper.Storage.messages
            .filter { it.type == DidCommMessageType.DIDCommMessageCustomType && it.message.isAuthLoginRequest() }
            .forEach { it.isAvailable = false }
    }
}
