/*
 * Interaction typed as a deny message; the factory maps deny types to DidMessageInteraction, not
 * to this class.
 */
package com.evtavio.ks3common.messsages

import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.didcomm.didcommx.Message

class PIDRequestDenyInteraction(
    message: Message
) : BaseInteraction(
    message = message,
    type = DidCommMessageType.DIDCommMessageDenyType
) {

}
