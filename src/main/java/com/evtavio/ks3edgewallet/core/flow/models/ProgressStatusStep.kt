/*
 * Holds one progress item's title, optional description and status.
 */
package com.evtavio.ks3edgewallet.core.flow.models

data class ProgressStatusStep(
    val name: ProgressTitle,
    val description: ProgressTitle?,
    val status: ProgressStatus
) {

    companion object {
        /**
         * A null list gives false and an empty list gives true. Otherwise every item must be
         * SUCCESS or ERROR, so any NONE or LOADING item returns false.
         */
        fun List<ProgressStatusStep>?.isPossibleToSubmit(): Boolean {
            if (this == null) return false
            if (this.isEmpty()) return true
            this.forEach {
                if (it.status != ProgressStatus.SUCCESS && it.status != ProgressStatus.ERROR) {
                    return false
                }
            }
            return true
        }
    }

}
