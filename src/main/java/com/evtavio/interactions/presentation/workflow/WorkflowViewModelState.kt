/*
 * Overlays a screen state onto a WorkflowViewModel.State copy, keeping every other field.
 */
package com.evtavio.interactions.presentation.workflow

import com.evtavio.common.model.ScreenState

internal suspend fun workflowViewModelState(
    screenState: ScreenState,
    state: WorkflowViewModel.State
): WorkflowViewModel.State = state.copy(screenState = screenState)
