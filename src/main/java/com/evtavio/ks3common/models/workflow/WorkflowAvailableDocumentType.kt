package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * A document type the user may pick on an ID scanning screen; the category code "none" means no ID.
 */
@Serializable
data class WorkflowAvailableDocumentType(
    @SerializedName("id") val id: String? = null,
    @SerializedName("documentName") val documentName: String = "",
    @SerializedName("documentCategoryCode") val documentCategoryCode: String = "",
)
