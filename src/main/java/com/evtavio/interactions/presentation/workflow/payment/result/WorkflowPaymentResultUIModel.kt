/*
 * Holds a raw payment acknowledgement string as one read-only property.
 */
package com.evtavio.interactions.presentation.workflow.payment.result

class WorkflowPaymentResultUIModel(
    val paymentResponseAck: String
)
