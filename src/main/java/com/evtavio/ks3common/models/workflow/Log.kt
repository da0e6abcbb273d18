/*
 * Records a workflow event with an optional timestamp and a JSON payload; the event and payload
 * can be overwritten later through init.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.JsonObject

data class Log(
    var event: String,
    val timestamp: Long?,
    var data: JsonObject?
) {
    /**
     * Overwrites the event and payload in place, while the timestamp is a val and keeps its value.
     */
    fun init(event: String, data: JsonObject) {
        this.event = event
        this.data = data
    }

    fun init(workflowProgressLogType: WorkflowProgressLogType, data: JsonObject) {
        android.util.Log.d("WorkflowProgress.Log", "init: $workflowProgressLogType data: $data")
    }
}
