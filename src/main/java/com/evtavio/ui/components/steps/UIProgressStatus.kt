/*
 * Defines the four display states a step can have, plus an extension that checks for in-progress.
 */
package com.evtavio.ui.components.steps

enum class UIProgressStatus {
    NOT_STARTED,
    IN_PROGRESS,
    COMPLETED,
    FAILED;

    companion object {
        fun UIProgressStatus.isInProgress(): Boolean {
            return this == IN_PROGRESS
        }
    }
}
