/*
 * Signals an internal failure to generate cryptographic keys during wallet setup, suggesting that
 * key generation be retried.
 */
package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3FailedGenerateCryptoKeysException : KS3Exception(
    description = "Unable to generate cryptographic keys due to an internal error.",
    suggestion = "Try to generate keys again",
    localizedDescription = "ks3Error_walletSetupError_cryptoKeyGenerationFailed"
)
