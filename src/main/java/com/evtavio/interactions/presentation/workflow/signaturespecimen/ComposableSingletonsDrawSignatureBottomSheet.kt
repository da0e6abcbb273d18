package com.evtavio.interactions.presentation.workflow.signaturespecimen

import androidx.compose.runtime.Composable

// Sample content of the signature bottom sheet, used for previews.
internal val drawSignaturePreviewContent: @Composable () -> Unit = {
    ScreenContent(
        state = DrawSignatureViewModel.State(
            drawSignatureUIModel = DrawSignatureUIModel(
                title = "Signature Title",
                description = "Please rotate you phone horizontally"
            )
        ),
        onAction = {}
    )
}
