/*
 * Describes one screen of a workflow as an immutable value built from JSON, pairing Gson key names
 * with a kotlinx serializer. Gson reads each key from its SerializedName, such as screen_id or
 * steps_to_be_submitted, while the kotlinx serializer ignores those and uses the property names,
 * such as screenId or stepToBeSubmitted.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Only screenId has no default. showInstructions and performVerification default to false, and the
 * other properties default to null, except enableLivenessCheck. It defaults to true but is
 * nullable, so with the kotlinx serializer a missing key gives true while an explicit null gives
 * null.
 */
@Serializable
data class WorkflowScreen(
    @SerializedName("screen_id")
    val screenId: String,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("description") val description: String? = null,
    @SerializedName("fields") val fields: List<WorkflowStepField>? = null,
    @SerializedName("documentSigning") val documentSigning: List<TextModel>? = null,
    @SerializedName("disclosedFields") val disclosedFields: List<ValueModel>? = null,
    @SerializedName("disclosedCredentialType") val disclosedCredentialType: String? = null,
    @SerializedName("document_id") val documentId: String? = null,
    @SerializedName("matching_threshold") val matchingThreshold: Double? = null,
    @SerializedName("max_attempts") val maxAttempts: Int? = null,
    @SerializedName("fingerPositionsList") val fingerPositionsList: List<String>? = null,
    @SerializedName("show_instructions") val showInstructions: Boolean = false,
    @SerializedName("perform_verification") val performVerification: Boolean = false,
    @SerializedName("enable_liveness_check") val enableLivenessCheck: Boolean? = true,
    @SerializedName("documentCategoryCode") val documentCategoryCode: String? = null,
    @SerializedName("documentName") val documentName: String? = null,
    @SerializedName("documentCompressionRatio") val documentCompressionRatio: String? = null,
    @SerializedName("webviewUrl") val webviewUrl: String? = null,
    @SerializedName("webviewActions") val webviewActions: List<WorkflowWebViewAction>? = null,
    @SerializedName("steps_to_be_submitted") val stepToBeSubmitted: Int? = null,
    @SerializedName("availableDocumentTypes") val availableDocumentTypes: List<WorkflowAvailableDocumentType>? = null,
    @SerializedName("scanBothSides") val scanBothSides: Boolean? = null,
    @SerializedName("isPossibleToSkip") val isPossibleToSkip: Boolean? = null,
    @SerializedName("tips") val tips: List<WorkflowTip>? = null,
)
