/*
 * Signals a step model that does not fit the current stage; it passes no suggestion, using
 * KS3Exception's default.
 */
package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3UnexpectedStepModelException : KS3Exception(
    description = "The provided model is unexpected on current stage.",
    localizedDescription = "ks3Error_accountRegistrationError_unexpectedStepModel"
)
