/*
 * Gson-mapped field value submitted as proof in a demographics-update step; beyond id, name and
 * value, its proof file id and category code may both be null.
 */
package com.evtavio.ks3common.messsages.data_models

import com.google.gson.annotations.SerializedName

data class WorkflowProofFieldSubmittedValue(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val value: String,
    @SerializedName("proof_file_id")
    val proofFileId: String?,
    @SerializedName("categoryCode")
    val categoryCode: String?,
): WorkflowSubmittedStep()
