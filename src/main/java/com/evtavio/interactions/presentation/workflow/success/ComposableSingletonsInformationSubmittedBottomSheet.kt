/*
 * Preview content that renders Content with a Loading state, a no-op callback and a UI model
 * filled with placeholder strings, with dialogDescription left null. This lets the layout be
 * viewed without a real ViewModel.
 */
package com.evtavio.interactions.presentation.workflow.success

import androidx.compose.runtime.Composable
import com.evtavio.common.model.ScreenState

internal val informationSubmittedPreviewContent: @Composable () -> Unit = {
    val state = InformationSubmittedViewModel.State(
        screenState = ScreenState.Loading
    )
    val event = InformationSubmittedUIModel(
        dialogTitle = "dialogTitle",
        dialogDescription = null,
        contentTitle = "contentTitle",
        contentDescription = "contentDescription",
        buttonTitle = "buttonTitle",
        tipTitle = "tipTitle",
        tipDescription = "tipDescription"
    )
    Content(
        state,
        { /* Do nothing */ },
        event
    )
}
