/*
 * Models an ecdsa-sd-2023 proof whose type, purpose and cryptosuite default to the companion
 * constants.
 */
package com.evtavio.ks3common.models.verifiable_presentation

data class ECDSASDProof(
    val type: String? = ECDSA_SD_2023_PROOF_TYPE,
    val verificationMethod: String? = null,
    val created: String? = null,
    val proofPurpose: String? = DEF_PROOF_PURPOSE,
    var cryptosuite: String? = ECDSA_SD_2023,
    val proofValue: String? = null
) {
    companion object {
        const val DEF_PROOF_PURPOSE: String = "assertionMethod"
        const val ECDSA_SD_2023_PROOF_TYPE: String = "DataIntegrityProof"
        const val ECDSA_SD_2023: String = "ecdsa-sd-2023"

        /**
         * Joins the two inputs as "did:key:<x>#<y>", so "abc" and "def" give "did:key:abc#def".
         */
        fun getVerificationMethod(xBase64: String, yBase64: String): String {
            return "did:key:$xBase64#$yBase64"
        }
    }
}
