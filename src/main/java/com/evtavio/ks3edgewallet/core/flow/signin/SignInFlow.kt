/*
 * Runs a sign-in sequence that starts with a single SignIn step and passes every step change to
 * the callback installed by setup. A shown step is reported as not skippable. Submitting moves on
 * while steps remain and otherwise reports Success.
 */
package com.evtavio.ks3edgewallet.core.flow.signin

import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.Success
import draderel.FlowStepNavigator

class SignInFlow : FlowStepNavigator(listOf(SignInStep.SignIn())) {
    /**
     * Until setup runs, the callback is null, so step updates are dropped without effect.
     */
    override val onStepUpdate: (FlowStep, Boolean) -> Unit =
        { flowStep, canBeSkipped -> onStepUpdateCallback?.invoke(flowStep, canBeSkipped) }

    private var onStepUpdateCallback: ((step: FlowStep, canBeSkipped: Boolean) -> Unit)? = null

    fun setup(onStepUpdateCallback: (step: FlowStep, canBeSkipped: Boolean) -> Unit) {
        this.onStepUpdateCallback = onStepUpdateCallback
    }

    override fun <T : FlowStep> show(step: T) {
        onStepUpdate(step, false)
    }

    override fun <T : FlowStep> submit(step: T) {
        when {
            hasNext() -> {
                moveNext()
                return
            }

            else -> {
                onStepUpdate(Success, false)
            }
        }
    }
}
