package draderel

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.errors.KS3ImpossibleToSkipException

/**
 * A class that represents a flow step navigator. It is responsible for managing the flow steps queue and
 * the current flow step. It also provides methods to move to the next, previous and handle retries and skips.
 *
 * @see FlowStep
 */
abstract class FlowStepNavigator(mainSteps: List<FlowStep>) {

    private var currentIndex = 0
    /**
     * A copy of mainSteps, so later changes to the queue do not touch the caller's list.
     */
    var stepQueue = mainSteps.toMutableList()
        private set
    /**
     * Throws IndexOutOfBoundsException when mainSteps is empty, so the navigator needs at least
     * one step.
     */
    private var currentStep = mainSteps[currentIndex]
    abstract val onStepUpdate: (FlowStep, Boolean) -> Unit

    /** Shows a step without moving through the queue. */
    abstract fun <T : FlowStep> show(step: T)

    /** Takes the user's answer to a step and moves the flow on. */
    abstract fun <T : FlowStep> submit(step: T)

    /**
     * Notifies the listener of the current step.
     *
     * @param isMainStepUpdate passed to [onStepUpdate] together with the current step
     */
    private fun updateStep(isMainStepUpdate: Boolean = false) {
        onStepUpdate(currentStep, isMainStepUpdate)
    }

    /**
     * Does not notify onStepUpdate. With updateCurrentStep false, currentIndex and currentStep
     * stay as they were and may no longer match the new queue. With true, an empty list throws.
     */
    fun updateStepsQueue(newStepsList: List<FlowStep>, updateCurrentStep: Boolean = true) {
        stepQueue = newStepsList.toMutableList()
        if (updateCurrentStep) {
            currentIndex = 0
            currentStep = stepQueue[currentIndex]
        }
    }

    /**
     * Updates the current step at the given index.
     *
     * @param step the new step
     * @param index the index of the step to update
     */
    fun updateCurrentStepByIndex(step: FlowStep, index: Int) {
        // Ignores -1, the not-found result of indexOf. Any other out-of-range index throws.
        // currentStep is not replaced, even when index equals currentIndex.
        if (index != -1) {
            stepQueue[index] = step
        }
    }

    /**
     * Checks if there is a next step.
     *
     * @return true if there is a next step
     */
    fun hasNext(): Boolean {
        return currentIndex < stepQueue.size - 1
    }

    /**
     * Checks if there is a previous step.
     *
     * @return true if there is a previous step
     */
    fun hasPrevious(): Boolean {
        return currentIndex > 0
    }

    /**
     * Checks if the given step is the last step.
     *
     * @return true if the given step is the last step
     */
    fun isLastStep(step: FlowStep): Boolean {
        // indexOf matches the first equal step. A step missing from the queue gives -1, which only
        // equals size - 1 when the queue is empty.
        return stepQueue.indexOf(step) == stepQueue.size - 1
    }

    /**
     * Moves to the next step.
     *
     * @throws NullPointerException if there is no next step
     */
    fun moveNext() {
        if (hasNext()) {
            currentIndex++
            currentStep = stepQueue[currentIndex]
            updateStep()
        } else {
            throw NullPointerException("No more steps to move to")
        }
    }

    /**
     * Moves to the previous step.
     *
     * @throws Exception if there is no previous step
     */
    fun stepBack() {
        if (hasPrevious()) {
            currentIndex--
            currentStep = stepQueue[currentIndex]
            // stepBack is the only move that reports true as isMainStepUpdate.
            updateStep(true)
        } else {
            throw Exception("No more steps to step back to")
        }
    }

    /**
     * Handles a skip action.
     *
     * @throws KS3ImpossibleToSkipException if the current step is not skippable
     * @throws KS3Exception if there is no step to skip to
     */
    @Throws(KS3Exception::class)
    fun skip() {
        // Skippability is read from the current step, not from the step being skipped over.
        if (!stepQueue[currentIndex].possibleSkip) throw KS3ImpossibleToSkipException(stepQueue[currentIndex]::class.java.name)

        // A skip moves two places. With 5 steps, index 2 may jump to 4, but index 3 is rejected
        // because 5 is out of range.
        if (currentIndex >= stepQueue.size - 2) throw KS3Exception("No more steps to skip to")

        // skip the next step
        currentIndex += 2
        currentStep = stepQueue[currentIndex]
        updateStep()
    }

    /**
     * Handles a retry action.
     */
    fun retry() {
        // Re-sends the same step without moving.
        updateStep()
    }

    /**
     * Go start from the next screen after the working one
     */
    fun startFromNextScreen(currentScreenIndex: Int) {
        // An out-of-range target is silently ignored, and the listener is not notified in either
        // case.
        if (currentScreenIndex + 1 < stepQueue.size) {
            currentIndex = currentScreenIndex + 1
            currentStep = stepQueue[currentIndex]
        }
    }
}
