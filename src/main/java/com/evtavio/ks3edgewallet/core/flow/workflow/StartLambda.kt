/*
 * Starting this flow only asks the handler to send its interaction response.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

class StartLambda(private val handler: CustomFlowHandlerInternal) {
    suspend operator fun invoke() {
        handler.sendInteractionResponse()
    }
}
