/*
 * Fallback interaction for custom messages and for any type string that matches no known type.
 */
package com.evtavio.ks3common.messsages

import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.didcomm.didcommx.Message

class CustomMessageInteraction(
    message: Message
) : BaseInteraction(
    message = message,
    type = DidCommMessageType.DIDCommMessageCustomType
) {

}
