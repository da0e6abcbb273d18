package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName

/**
 * The issuing organisation shown on a workflow's screens.
 */
data class WorkflowBranding(
    @SerializedName("organization_name")
    val organizationName: String? = null,
    @SerializedName("organization_logo")
    val organizationLogo: String? = null,
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("text_color")
    val textColor: String? = null,
)
