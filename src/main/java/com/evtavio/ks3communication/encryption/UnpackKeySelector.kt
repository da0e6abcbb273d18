package com.evtavio.ks3communication.encryption

import com.nimbusds.jose.jwk.JWK
import com.evtavio.ks3common.didcomm.didcommx.utils.getDid
import dalvitra.DIDDocResolver
import dalvitra.DIDNotFoundSupplier
import dalvitra.Secret
import dalvitra.SecretResolver

/**
 * Picks the keys for unpacking: this wallet's secrets for the recipient kids of a JWE and the
 * public keys of senders and signers from their DID documents.
 */
class UnpackKeySelector(
    private val didDocResolver: DIDDocResolver,
    private val secretResolver: SecretResolver,
) {
    fun findRecipientSecrets(kids: List<String>): List<Secret> =
        secretResolver.collectIds(kids).mapNotNull { secretResolver.findVerificationMethod(it).orElse(null) }

    fun findSenderKey(kid: String): JWK {
        val did = getDid(kid)
        return didDocResolver.findByDid(did).orElseThrow(DIDNotFoundSupplier(did)).findVerificationMethod(kid).asJwk()
    }
}
