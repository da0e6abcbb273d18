/*
 * Runs the fingerprint capture flow on the navigator and passes every step it shows, plus a final
 * Success, to one callback given through setup. Call setup first.
 */
package com.evtavio.ks3edgewallet.core.flow.verification

import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.Success

import draderel.FlowStepNavigator

class FingerprintVerificationFlow : FlowStepNavigator(
    mainSteps = listOf(FingerprintVerificationStep.CaptureFingerprints())
) {

    private var onStepUpdateCallback: ((FlowStep) -> Unit)? = null

    /**
     * The back-navigation flag is dropped, and updates made while no callback is set are silently
     * lost.
     */
    override val onStepUpdate: (step: FlowStep, isFromBackNavigation: Boolean) -> Unit =
        { step, _ ->
            onStepUpdateCallback?.invoke(step)
        }

    fun setup(
        onStepUpdateCallback: (FlowStep) -> Unit
    ) {
        this.onStepUpdateCallback = onStepUpdateCallback
    }

    override fun <T : FlowStep> show(step: T) {
        onStepUpdate(step, false)
    }

    /**
     * The submitted step is not inspected. Only whether the navigator has a next step decides
     * between advancing and reporting Success.
     */
    override fun <T : FlowStep> submit(step: T) {
        if (hasNext()) {
            moveNext()
        } else {
            onStepUpdate(Success, false)
        }
    }

}
