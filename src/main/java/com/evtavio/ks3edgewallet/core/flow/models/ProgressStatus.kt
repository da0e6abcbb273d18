/*
 * Enumerates progress states: none yet, loading, succeeded, or failed.
 */
package com.evtavio.ks3edgewallet.core.flow.models

enum class ProgressStatus {
    NONE,
    LOADING,
    SUCCESS,
    ERROR
}
