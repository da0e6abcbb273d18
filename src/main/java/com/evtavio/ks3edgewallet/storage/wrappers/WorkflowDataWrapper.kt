/*
 * Holds an optional, mutable WorkflowState value as a DataWrapper subtype.
 */
package com.evtavio.ks3edgewallet.storage.wrappers

import com.evtavio.ks3common.models.workflow.WorkflowState

class WorkflowDataWrapper(var workflowState: WorkflowState? = null) : DataWrapper()
