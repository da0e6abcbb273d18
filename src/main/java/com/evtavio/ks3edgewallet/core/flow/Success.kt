package com.evtavio.ks3edgewallet.core.flow

/**
 * Reported once a flow has no step left after its last submit.
 */
object Success : FlowStep()
