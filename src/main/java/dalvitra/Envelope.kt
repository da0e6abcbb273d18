package dalvitra

import com.nimbusds.jose.JWSObjectJSON
import com.evtavio.ks3common.didcomm.didcommx.exception.MalformedMessageException

/**
 * A packed DIDComm message: encrypted (JWE) or signed (JWS).
 */
sealed interface Envelope

class JweEnvelope(val jwe: JweObject) : Envelope

class JwsMessage(val jws: JWSObjectJSON) : Envelope

object EnvelopeParser {
    /**
     * A JSON with "ciphertext" is a JWE, one with "payload" and "signatures" a JWS; anything else is
     * malformed here.
     */
    fun parse(json: Map<String, Any?>): Envelope = when {
        json.containsKey("ciphertext") -> JweEnvelope(JweObject.parse(json))
        json.containsKey("payload") && json.containsKey("signatures") -> JwsMessage(JWSObjectJSON.parse(json))
        else -> throw MalformedMessageException("The message is neither a JWE nor a JWS")
    }
}
