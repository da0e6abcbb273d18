/*
 * Closed set of interaction kinds as singleton data objects, letting when-expressions over them be
 * exhaustive.
 */
package com.evtavio.ks3common.data.message

sealed class InteractionType {
    data object Unknown : InteractionType()
    data object Message : InteractionType()
    data object PidRequest : InteractionType()
    data object WorkflowRequest : InteractionType()
    data object WorkflowResponse : InteractionType()
}
