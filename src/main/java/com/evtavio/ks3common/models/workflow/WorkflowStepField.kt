/*
 * Describes one input field of a workflow step: its key, display type, validation regex and masks,
 * required and proof flags, dropdown options and an optional dependency config. The combinedFields
 * property nests further fields of this same type.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class WorkflowStepField(
    @SerializedName("id") val id: Int,
    @SerializedName("key") val key: String,
    @SerializedName("label") val label: String? = null,
    @SerializedName("type") val type: String,
    @SerializedName("placeholder") val placeholder: String? = null,
    @SerializedName("data_type") val dataType: String? = null,
    @SerializedName("options") val options: List<DropdownOptionModel>? = null,
    @SerializedName("is_required") val isRequired: Boolean = false,
    @SerializedName("preselected_country_iso2") val preselectedCountryISO2: String? = null,
    @SerializedName("autofill_if_available") val autofillIfAvailable: Boolean = false,
    @SerializedName("default_value") val defaultValue: String? = null,
    @SerializedName("is_editable") val isEditable: Boolean? = null,
    @SerializedName("regex") val regex: String? = null,
    @SerializedName("mask") val mask: String? = null,
    @SerializedName("value_mask") val valueMask: String? = null,
    @SerializedName("proof_required") val proofRequired: Boolean = false,
    @SerializedName("proof_required_name") val proofRequiredName: String? = null,
    @SerializedName("categoryCode") val categoryCode: String? = null,
    @SerializedName("combinedFields")
    val combinedFields: List<WorkflowStepField>? = null,
    @SerializedName("dateFormat")
    val dateFormat: String? = null,
    @SerializedName("dependency")
    val dependency: WorkflowFieldDependencyConfig? = null,
)
