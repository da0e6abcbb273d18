package com.evtavio.interactions.presentation.workflow.verification.passphrase

import androidx.compose.runtime.Composable
import com.evtavio.interactions.presentation.workflow.verification.WorkflowVerificationUIModel

/**
 * A utility object for keeping singleton instances of @Composable functions.
 * This optimization helps prevent the recreation of lambda instances, avoiding unnecessary recompositions.
 *
 * @property previewContent Cached composable lambda for preview content.
 */
internal object ComposableSingletonsWorkflowPassphraseVerificationBottomSheetKt {

    // Cached lambda for preview to avoid recreating it on every recomposition
    val previewContent: @Composable () -> Unit = {
        ScreenContent(
            WorkflowPassphraseVerificationViewModel.State(
                uiModel = WorkflowVerificationUIModel(
                    "Verify Passphrase",
                    "Please enter your passphrase to continue."
                )
            ),
            {},
            {}
        )
    }
}
