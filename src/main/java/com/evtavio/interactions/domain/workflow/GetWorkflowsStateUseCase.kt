/*
 * Exposes the workflow states held in EdgeWalletWrapper.Storage as an injectable call, reading
 * them on each invocation.
 */
package com.evtavio.interactions.domain.workflow

import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.models.workflow.WorkflowState
import javax.inject.Inject

class GetWorkflowsStateUseCase @Inject constructor(){
    operator fun invoke() : List<WorkflowState>{
        return EdgeWalletWrapper.Storage.workflowsState
    }
}
