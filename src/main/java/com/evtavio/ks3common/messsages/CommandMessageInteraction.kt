/*
 * Interaction for command-style messages; its fixed type is only a default that the factory
 * overwrites.
 */
package com.evtavio.ks3common.messsages

import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.didcomm.didcommx.Message

class CommandMessageInteraction(
    message: Message
): BaseInteraction(
    message = message,
    type = DidCommMessageType.DIDCommMessageConnectionInfoRefresh
)
