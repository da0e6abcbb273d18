/*
 * Pairs an attestation with its sender under an id, all nullable and mutable.
 */
package com.evtavio.ks3edgewallet.storage.wrappers

import com.evtavio.ks3common.data.Attestation
import java.util.UUID

data class AttestationDataWrapper(
    var id: String ?=null,
    var from: String ?=null,
    var attestation: Attestation ?=null
){
    companion object{
        /**
         * Each call draws a new random UUID string, so wrapping the same attestation twice gives
         * distinct ids.
         */
        fun createAttestationDataWrapper(from: String, attestation: Attestation): AttestationDataWrapper{
            return AttestationDataWrapper(
                UUID.randomUUID().toString(),
                from,
                attestation
            )
        }
    }
}
