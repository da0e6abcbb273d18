package com.evtavio.ks3edgewallet.core.flow

import com.evtavio.ks3common.error.KS3Exception

/**
 * Passes true for possibleSkip; error is null when nothing was caught. Open, so that a flow can name its
 * own errors (AccountRegistrationStep.Error).
 */
open class Error(
    val error: KS3Exception? = null
) : FlowStep(true)
