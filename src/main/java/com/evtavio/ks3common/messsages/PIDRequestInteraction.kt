/*
 * Interaction the factory creates for issue-credential messages; it adds nothing beyond the base.
 */
package com.evtavio.ks3common.messsages

import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.didcomm.didcommx.Message

class PIDRequestInteraction(
    message: Message,
) : BaseInteraction(
    message = message,
    type = DidCommMessageType.DIDCommMessageIssueCredentialType
) {

}
