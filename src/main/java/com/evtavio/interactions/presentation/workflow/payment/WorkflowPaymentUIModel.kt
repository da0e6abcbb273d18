/*
 * Carries a payment request as a single string inside one immutable data value.
 */
package com.evtavio.interactions.presentation.workflow.payment

data class WorkflowPaymentUIModel(
    val paymentRequest: String,
)
