/*
 * Bundles the inputs for building a workflow response: sender, receivers, the originating request
 * interaction and submitted steps, plus optional existing credential IDs, language and
 * environment.
 */
package com.evtavio.ks3common.didcomm.constructions.params

import com.evtavio.ks3common.messsages.WorkflowRequestInteraction
import com.evtavio.ks3common.messsages.data_models.WorkflowSubmittedStep

data class WorkflowResponseParams(
    val existingCredentialsIDs: List<String>?,
    val receivers: List<String>,
    val from: String,
    val workflowRequestInteraction: WorkflowRequestInteraction,
    val workflowSubmittedSteps: List<WorkflowSubmittedStep>,
    val selectedLanguage: String? = null,
    val environment:String? = null,
)
