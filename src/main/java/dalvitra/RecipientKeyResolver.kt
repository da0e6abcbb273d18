/*
 * Turns a DID or DID URL into the encryption recipients listed in a cached DID document.
 */
package dalvitra

import com.evtavio.ks3common.didcomm.didcommx.exception.DIDDocException
import com.evtavio.ks3common.didcomm.didcommx.utils.divideDIDFragment
import com.evtavio.ks3common.didcomm.didcommx.utils.isDIDFragment
import com.evtavio.ks3communication.encryption.DidDocumentCache

class RecipientKeyResolver(
    private val didDocResolver: CommunicationMarker,
    secretResolver: VerificationLookup
) {

    fun resolveKeyAgreements(to: String): List<Recipient> {
        val didId = to.divideDIDFragment()[0]
        // Uses the part before the fragment. A DID missing from the cache throws via
        // DIDNotFoundSupplier.
        val did: DIDDoc = (didDocResolver as DidDocumentCache).findByDid(didId).orElseThrow(DIDNotFoundSupplier(didId))
        // A fragment names one exact key, so only that key is returned and no curve filtering
        // applies.
        if (to.isDIDFragment()) {
            val verificationMethod = did.findVerificationMethod(to)
            return listOf(verificationMethod.toRecipient())
        }
        val allRecipients = did.keyAgreements
            .map { did.findVerificationMethod(it) }
            .map { it.toRecipient() }
        // Keeps keys on the first key's curve. For example, curves [X25519, P-256, X25519] keep
        // entries 1 and 3.
        val filterByCurve = allRecipients.firstOrNull()?.curve.let { curve ->
            allRecipients.filter() { curve == it.curve }
        }
        // This is empty only when keyAgreement is empty, because the first key always matches its
        // own curve.
        if (filterByCurve.isEmpty()) throw DIDDocException("The DID Doc '${did.did}' does not contain compatible 'keyAgreement' verification methods")
        return filterByCurve
    }
}
