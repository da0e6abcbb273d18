/*
 * Pairs each progress state with the string used for it and looks states up by that string.
 */
package com.evtavio.ks3common.models.workflow

enum class WorkflowProgressStatus(val status: String) {
    INITIAL("initiated"),
    IN_PROGRESS("in-progress"),
    COMPLETED("completed"),
    REJECTED("rejected"),
    REVOKED("revoked");

    fun isAvailable(): Boolean {
        return this == INITIAL || this == IN_PROGRESS
    }

    companion object {
        /**
         * Matching is exact and case-sensitive. Unknown input such as "done" returns null rather
         * than throwing.
         */
        fun toWorkflowProgressStatus(status: String): WorkflowProgressStatus? {
            return entries.find { it.status == status }
        }
    }
}
