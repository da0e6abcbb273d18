/*
 * Runs the passcode login as a navigator that starts with a single LoginWithPasscode step. Shown
 * steps and the final Success are passed through onStepUpdate to the callback registered by
 * setup(). Updates sent before setup() is called are dropped.
 */
package com.evtavio.ks3edgewallet.core.flow.login.passcode

import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.Success
import draderel.FlowStepNavigator

class LoginPasscodeFlow : FlowStepNavigator(listOf(LoginPasscodeStep.LoginWithPasscode())) {

    override fun <T : FlowStep> show(step: T) {
        onStepUpdate(step, false)
    }

    /**
     * Advances while the navigator has steps left; once they run out, it reports Success instead
     * of another step, with previousStack set to false.
     */
    override fun <T : FlowStep> submit(step: T) {
        if (hasNext()) moveNext()
        else onStepUpdate(Success, false)
    }

    private var onStepUpdateCallback: ((step: FlowStep, previousStack: Boolean) -> Unit)? = null

    // Forwards every step update to the callback registered through setup(), if any
    override val onStepUpdate: (step: FlowStep, previousStack: Boolean) -> Unit = { step, previousStack ->
        onStepUpdateCallback?.invoke(step, previousStack)
    }

    /**
     * Call before showing steps. A later call replaces the earlier callback.
     */
    fun setup(onStepUpdateCallback: (step: FlowStep, previousStack: Boolean) -> Unit) {
        this.onStepUpdateCallback = onStepUpdateCallback
    }

}
