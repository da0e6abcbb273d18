/*
 * Serializable base type for flow steps, carrying an overridable mutable possibleSkip flag.
 */
package com.evtavio.ks3edgewallet.core.flow

import kotlinx.serialization.Serializable

@Serializable
open class FlowStep(
    open var possibleSkip: Boolean = false
)
