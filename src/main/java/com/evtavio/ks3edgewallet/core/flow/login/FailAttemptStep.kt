/*
 * Skippable flow step holding the last failure time and seconds until another attempt.
 */
package com.evtavio.ks3edgewallet.core.flow.login

import com.evtavio.ks3edgewallet.core.flow.FlowStep

data class FailAttemptStep(
    val lastFailTimestamp: Long? = null,
    val leftSecondsToNextAttempt: Int? = null,
) : FlowStep(possibleSkip = true)
