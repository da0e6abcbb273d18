/*
 * Routes every step the navigator shows to a single callback installed by setup, starting from
 * ConfirmDeleteAccount; submit moves to the next listed step or, at the end of the list, reports
 * Success.
 */
package com.evtavio.ks3edgewallet.core.flow.deleteaccount

import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.Success
import draderel.FlowStepNavigator

class DeleteAccountFlow :
    FlowStepNavigator(
        listOf(
            DeleteAccountStep.ConfirmDeleteAccount
        )
    ) {

    override val onStepUpdate: (FlowStep, Boolean) -> Unit = { step, _ ->
        onStepUpdateCallback?.invoke(step)
    }

    /**
     * Null until setup runs, so any step shown earlier is dropped.
     */
    private var onStepUpdateCallback: ((FlowStep) -> Unit)? = null
    fun setup(onStepUpdateCallback: ((FlowStep) -> Unit)) {
        this.onStepUpdateCallback = onStepUpdateCallback
    }

    override fun <T : FlowStep> show(step: T) {
        onStepUpdate(step, false)
    }

    override fun <T : FlowStep> submit(step: T) {
        if (hasNext())
            moveNext()
        else
            onStepUpdate(Success, false)
    }
}
