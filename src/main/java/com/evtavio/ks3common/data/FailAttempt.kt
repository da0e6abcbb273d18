/*
 * Mutable failure record: an optional count and last failure time, tagged by a required type.
 */
package com.evtavio.ks3common.data

data class FailAttempt(
    var countFailAttempts: Int? = null,
    var lastFailTimestamp: Long? = null,
    var type: String,
) {
    /**
     * True only when count and timestamp are both null; type is ignored.
     */
    fun isEmpty(): Boolean {
        return countFailAttempts == null && lastFailTimestamp == null
    }
}
