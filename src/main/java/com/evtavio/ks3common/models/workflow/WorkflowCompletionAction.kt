/*
 * Describes what happens when a workflow completes: a required action string and an optional
 * credential type.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class WorkflowCompletionAction(

    @SerializedName("action")
    val action: String,

    @SerializedName("credential_type")
    val credentialType: String?,

)
