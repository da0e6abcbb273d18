package dalvitra

import java.util.Optional

/**
 * Finds the DID document of a DID.
 */
interface DIDDocResolver : CommunicationMarker {
    fun findByDid(did: String): Optional<DIDDoc>
}
