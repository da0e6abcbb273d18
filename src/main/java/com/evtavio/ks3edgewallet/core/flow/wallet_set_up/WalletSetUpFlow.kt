/*
 * Drives the wallet set-up steps through the inherited navigator and forwards steps passed to
 * onStepUpdate to one callback registered with setup. Submitting moves to the next step while one
 * remains, and after the last step it emits Success. Call setup first, because updates made before
 * it are dropped.
 */
package com.evtavio.ks3edgewallet.core.flow.wallet_set_up

import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.Success

import draderel.FlowStepNavigator

class WalletSetUpFlow(
    private val stepsList: List<WalletSetUpStep> = defaultStepsList,
    val stepsNumber: Int,
) : FlowStepNavigator(stepsList) {
    private var onStepUpdateCallback: ((FlowStep) -> Unit)? = null

    /**
     * The Boolean argument is ignored, so callers only ever receive the step.
     */
    override val onStepUpdate: (FlowStep, Boolean) -> Unit = { step, _ ->
        onStepUpdateCallback?.invoke(step)
    }

    fun setup(onStepUpdateCallback: (FlowStep) -> Unit) {
        this.onStepUpdateCallback = onStepUpdateCallback
    }

    override fun <T : FlowStep> show(step: T) {
        onStepUpdate(step, false)
    }

    override fun <T : FlowStep> submit(step: T) {
        if (hasNext()) {
            moveNext()
            return
        }

        onStepUpdate(Success, false)
    }

    companion object {
        /**
         * This is a getter, so each read builds a new list with new step instances.
         */
        val defaultStepsList: List<WalletSetUpStep>
            get() = listOf(
                WalletSetUpStep.StartSetup,
                WalletSetUpStep.DeviceSecurityCheck(),
                WalletSetUpStep.CreatingSecureKeys(),
                WalletSetUpStep.IssuingCertificates(),
                WalletSetUpStep.RequestPID()
            )
    }
}
