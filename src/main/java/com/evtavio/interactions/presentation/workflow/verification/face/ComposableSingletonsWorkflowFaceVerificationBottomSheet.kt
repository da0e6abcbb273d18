package com.evtavio.interactions.presentation.workflow.verification.face

import androidx.compose.runtime.Composable

// Shared composable content for the face verification bottom sheet previews.
internal object ComposableSingletonsWorkflowFaceVerificationBottomSheet {
  /**
   * Renders the content with a default-constructed State and a no-op action handler, so nothing
   * reacts to input.
   */
  internal val defaultStatePreview: @Composable () -> Unit = {
      WorkflowFaceVerificationContent(
          state = WorkflowFaceVerificationViewModel.State(),
          onDismiss = {}
      )
  }
}
