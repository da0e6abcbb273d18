/*
 * Builds a ForwardMessage from a message whose body has a "next" entry and whose first
 * attachment's data holds a "json" map. A missing piece yields null, and a "json" value of any
 * other type throws MalformedMessageException.
 */
package dalvitra

import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.didcomm.didcommx.exception.MalformedMessageException

internal abstract class ForwardMessageParser private constructor() {

    internal companion object {

        fun parseForwardMessage(message: Message): ForwardMessage? =
            if (message.body["next"] == null) {
                null
            } else {
                message.attachments?.let {
                    // Only the first attachment is read.
                    it[0].data.toJSONObject()["json"].let { json ->
                        if (json != null && json !is Map<*, *>) {
                            throw MalformedMessageException(
                                "The expected type of header 'json' is '${Map::class.simpleName}'. Got '${json::class.simpleName}'"
                            )
                        }
                        val packedMessage = json as Map<*, *>?
                        if (packedMessage != null) {
                            // A "next" value that is not a String returns null from
                            // parseForwardMessage itself.
                            ForwardMessage(message, packedMessage, (message.body["next"] as? String)
                                ?: return null)
                        } else {
                            null
                        }
                    }
                }
            }
    }
}
