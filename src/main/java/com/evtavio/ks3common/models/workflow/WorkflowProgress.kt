/*
 * Holds the state of one workflow instance as a record that Gson can map, with snake_case JSON
 * keys set by @SerializedName. Logs and history grow by appending, while metadata and context are
 * replaced whole.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class WorkflowProgress(
    @SerializedName("instance_id")
    val instanceId: String,
    @SerializedName("workflow_id")
    val workflowId: String,
    @SerializedName("holder_did")
    val holderDid: String,
    val status: WorkflowProgressStatus,
    @SerializedName("current_step")
    val currentStep: Int,
    val data: JsonObject,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("updated_at")
    val updatedAt: Long,
    val logs: ArrayList<Log> = arrayListOf(),
    var metadata: JsonObject? = null,
    var context: JsonObject? = null,
    val history: ArrayList<StepHistory> = arrayListOf(),
) {
    /**
     * Appends in call order. copy() on this data class is shallow, so a copy shares this same list
     * and sees the append.
     */
    fun addLog(data: Log) {
        logs.add(data)
    }

    /**
     * Overwrites any earlier metadata instead of merging into it.
     */
    fun addMetadata(data: JsonObject) {
        metadata = data
    }

    fun addContext(data: JsonObject) {
        context = data
    }

    fun addHistory(data: StepHistory) {
        history.add(data)
    }
}
