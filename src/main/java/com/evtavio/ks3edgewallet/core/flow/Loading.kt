package com.evtavio.ks3edgewallet.core.flow

/**
 * Shown while a flow's work runs before its next step is ready.
 */
object Loading : FlowStep()
