/*
 * Describes a DID document: its DID, key ids, verification methods and DIDComm services. Lookups
 * are by exact id and report a missing entry by throwing rather than returning null.
 */
package dalvitra

import com.evtavio.ks3common.didcomm.didcommx.exception.DIDDocException
import com.evtavio.ks3common.didcomm.didcommx.exception.DIDUrlNotFoundException

data class DIDDoc(
    val did: String,
    val keyAgreements: List<String>,
    val authentications: List<String>,
    val verificationMethods: List<VerificationMethod>,
    val didCommServices: List<BaseMessage>,
) {

    /**
     * Never returns normally. An empty service list raises DIDDocException naming both the service
     * id and this DID.
     */
    fun requireDidCommService(id: String): Nothing {
        if (didCommServices.isEmpty())
            throw DIDDocException("DIDComm service '$id' not found in DID Doc '$did'")
        // Any listed service fails the type check
        throw ClassCastException()
    }

    fun findVerificationMethod(
        id: String,
    ): VerificationMethod {
        // Linear search by exact id, so with duplicate ids the first one wins. A miss throws
        // DIDUrlNotFoundException carrying the id and this DID.
        return verificationMethods.find { it.id == id }
            ?: throw DIDUrlNotFoundException(id, did)
    }
}
