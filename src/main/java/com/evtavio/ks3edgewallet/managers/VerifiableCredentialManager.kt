/*
 * Keeps one shared manager per process and passes presentation requests on to the KS3Core it was
 * first built with; setup only writes a log line.
 */
package com.evtavio.ks3edgewallet.managers

import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.core.KS3Core

class VerifiableCredentialManager(private val core: KS3Core) {

    companion object {
        @Volatile
        private var instance: VerifiableCredentialManager? = null

        fun getInstance(core: KS3Core): VerifiableCredentialManager {
            // Double-checked locking: once an instance exists, the core argument of later calls is
            // never used.
            return instance ?: synchronized(this) {
                // The instance is published only after setup returns, so other threads never see
                // one that has not been set up.
                instance ?: VerifiableCredentialManager(core).also {
                    it.setup()
                    instance = it
                }
            }

        }
    }

    @Throws(Exception::class)
    private fun setup() {
        Logger.i("VerifiableCredentialManager.setup")
    }

    @Throws(KS3Exception::class)
    fun makeVerifiablePresentation(
        attestation: Attestation,
        disclosedFields: List<String>? = null,
        nonce: String? = null,
        onResult: (String) -> Unit
    ) {
        // The presentation string reaches the caller through onResult rather than as a return
        // value.
        return core.makeVerifiablePresentation(attestation, disclosedFields, nonce, onResult)
    }
}
