/*
 * Drives a list of CustomFlowStep screens through FlowStepNavigator and passes each step update to
 * the callback stored by setup. Until setup runs, that callback is null and updates go nowhere. On
 * submit, a CustomFlowStep is recorded in submittedCustomFlowSteps and written back into the
 * navigator's queue before the flow moves on. When no step is left, Success is reported.
 * makeStepBack sets blockSavingSteps, and only clearCustomFlow resets it.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.Success
import draderel.FlowStepNavigator

class CustomFlow(steps: List<CustomFlowStep>) : FlowStepNavigator(steps) {
    override val onStepUpdate: (flowStep: FlowStep, hasNext: Boolean) -> Unit = { flowStep, hasNext ->
        onStepUpdateCallback?.invoke(flowStep, hasNext)
    }

    var submittedCustomFlowSteps = mutableListOf<CustomFlowStep>()

    private var onStepUpdateCallback: ((flowStep: FlowStep, hasNext: Boolean) -> Unit)? = null

    @get:JvmName("isBlockSavingSteps")
    var blockSavingSteps = false
        private set

    private fun addStepToCompletedSteps(step: CustomFlowStep) {
        // Removing first keeps one entry per stepNumber, so resubmitting step 3 replaces its
        // earlier entry and moves it to the end.
        submittedCustomFlowSteps.removeIf {
            it.stepNumber == step.stepNumber
        }
        submittedCustomFlowSteps.add(step)
    }

    private fun updateStepInList(updatedStep: CustomFlowStep) {
        val index =
            stepQueue.indexOfFirst { (it as CustomFlowStep).stepNumber == updatedStep.stepNumber && it.javaClass == updatedStep.javaClass }
        updateCurrentStepByIndex(updatedStep, index)
    }

    fun blockSavingSteps() {
        blockSavingSteps = true
    }

    fun clearCustomFlow() {
        updateStepsQueue(emptyList(), updateCurrentStep = false)
        submittedCustomFlowSteps.clear()
        blockSavingSteps = false
    }

    fun makeStepBack() {
        blockSavingSteps()
        stepBack()
    }

    fun setCompletedSteps(steps: List<CustomFlowStep>) {
        submittedCustomFlowSteps.clear()
        submittedCustomFlowSteps.addAll(steps)
    }

    fun setup(onStepUpdateCallback: (flowStep: FlowStep, hasNext: Boolean) -> Unit) {
        this.onStepUpdateCallback = onStepUpdateCallback
    }

    override fun <T> show(step: T) where T : FlowStep {
        // hasNext is always passed as false here.
        this.onStepUpdateCallback?.invoke(step, false)
    }

    fun startFromStepNumber(startStep: Int?) {
        // A null, zero or negative startStep does nothing; startStep 3 passes 2 to
        // startFromNextScreen.
        if ((startStep ?: 0) > 0) {
            val nextStep = startStep!! - 1
            startFromNextScreen(nextStep)
        }
    }

    inline fun <reified T : CustomFlowStep> getSubmittedSteps(): List<T> {
        return submittedCustomFlowSteps.filterIsInstance<T>()
    }

    override fun <T> submit(step: T) where T : FlowStep {
        if (step is CustomFlowStep) {
            addStepToCompletedSteps(step)
            updateStepInList(step)
        }
        // Steps that are not a CustomFlowStep are not recorded, but they still advance the flow.
        if (hasNext()) {
            moveNext()
        } else {
            this.onStepUpdate(Success, false)
        }
    }
}
