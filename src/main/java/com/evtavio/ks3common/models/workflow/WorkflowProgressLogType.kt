/*
 * Lists the kinds of workflow log entry: fixed events are singleton objects, and events that carry
 * a step name, a reason or a message are data classes.
 */
package com.evtavio.ks3common.models.workflow

/**
 * Sealed, so a when over these types can be exhaustive without an else branch.
 */
sealed class WorkflowProgressLogType {
    data object WorkflowFinished : WorkflowProgressLogType()
    data object WorkflowRevoked : WorkflowProgressLogType()
    data object WorkflowCanceled : WorkflowProgressLogType()
    data object Initiated : WorkflowProgressLogType()
    data class Submit(val stepName: String) : WorkflowProgressLogType()

    data class VerificationFailed(
        val stepName: String,
        val reason: String,
    ) : WorkflowProgressLogType()

    data class Custom(val message: String) : WorkflowProgressLogType()
}
