package com.evtavio.interactions.presentation.workflow.error

import androidx.compose.runtime.Composable

// Sample bottom sheet content with no-op callbacks.
internal val workflowFailedSampleContent = @Composable {
    // The message is a fixed literal, so every use shows identical text.
    Content(WorkflowFailedUIModel(
        """Failed to send workflow response message""",
        true,
    ),
        {},
        {})
}
