package dalvitra

import com.evtavio.ks3common.didcomm.didcommx.Message

/**
 * A routing forward message: the message itself, the packed message it carries and the next hop.
 */
data class ForwardMessage(
    val message: Message,
    val forwardedMsg: Map<*, *>,
    val forwardNext: String,
)
