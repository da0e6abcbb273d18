/*
 * Unlike the singleton actions, each instance carries a serviceName and can override the title
 * string, while the service-request icon stays fixed.
 */
package com.evtavio.ui.components.workflow

import androidx.annotation.StringRes

import com.evtavio.ui.R

data class ActionServiceRequest(
    @StringRes val titleResID: Int = R.string.ks3UI_workflow_action_service_request,
    val serviceName: String
) : WorkflowActionUIModel(titleResID, R.drawable.ic_service_request)
