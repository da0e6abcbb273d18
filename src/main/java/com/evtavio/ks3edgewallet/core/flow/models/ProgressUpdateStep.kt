/*
 * Holds a mutable progress value for an update, starting at zero.
 */
package com.evtavio.ks3edgewallet.core.flow.models

data class ProgressUpdateStep(
    var progress: Float = 0F
)
