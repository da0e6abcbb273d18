/*
 * Wraps CustomFlowHandlerInternal: init passes storage and the step callback to it, and submit
 * goes to handleStep, while retry, skip and stepBack act on its customFlow directly.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.models.workflow.WorkflowRequest
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

class CustomFlowHandler(
    workflowRequest: WorkflowRequest,
) {

    private val customFlowHandlerInternal = CustomFlowHandlerInternal(workflowRequest)

    @Throws(KS3Exception::class)
    fun init(storageManager: KS3StorageManager, onStepUpdateCallback: (FlowStep, Boolean) -> Unit) {
        customFlowHandlerInternal.initialize(storageManager, onStepUpdateCallback)
    }

    fun retry() {
        customFlowHandlerInternal.customFlow.retry()
    }

    @Throws(KS3Exception::class)
    fun skip() {
        customFlowHandlerInternal.customFlow.skip()
    }

    fun stepBack() {
        // Uses makeStepBack so that saving steps is blocked as well as moving back.
        customFlowHandlerInternal.customFlow.makeStepBack()
    }

    fun submit(step: FlowStep) {
        customFlowHandlerInternal.handleStep(step)
    }
}
