/*
 * Base type for workflow action buttons, holding a title resource ID, an icon resource ID and a
 * negative-button flag that defaults to false.
 */
package com.evtavio.ui.components.workflow

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

sealed class WorkflowActionUIModel(
    val titleResId: Int,
    val iconResId: Int,
    val isNegativeButton: Boolean = false,
) {
    companion object {
        /**
         * Resolves the title during composition: ActionServiceRequest formats its titleResID with
         * serviceName, and every other action uses titleResId.
         */
        @Composable
        fun WorkflowActionUIModel.getTitle() = when (this) {
            is ActionServiceRequest -> stringResource(titleResID, serviceName)
            else -> stringResource(titleResId)
        }
    }
}
