/*
 * Describes a field dependency of the given type on targetFieldKey; resetOnParentChange is true
 * unless the constructor is given another value.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class WorkflowFieldDependencyConfig(

    @SerializedName("target_field_key")
    val targetFieldKey: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("reset_on_parent_change")
    val resetOnParentChange: Boolean = true,

)
