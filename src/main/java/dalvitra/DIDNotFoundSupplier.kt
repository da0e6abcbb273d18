package dalvitra

import com.evtavio.ks3common.didcomm.didcommx.exception.DIDDocNotResolvedException
import java.util.function.Supplier

/**
 * Supplies the error for a DID whose document is not resolved (for Optional.orElseThrow).
 */
class DIDNotFoundSupplier(private val did: String) : Supplier<DIDDocNotResolvedException> {
    override fun get() = DIDDocNotResolvedException(did)
}
