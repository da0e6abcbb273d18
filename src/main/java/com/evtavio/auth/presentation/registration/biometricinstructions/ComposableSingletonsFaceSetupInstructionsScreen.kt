/*
 * Holds one composable lambda that draws FaceSetupInstructionsScreenContent with sizeDefault
 * padding on every side and handlers that ignore their input, so the screen renders without a
 * running view model.
 */
package com.evtavio.auth.presentation.registration.biometricinstructions

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.evtavio.ui.designsystem.sizeDefault

internal object ComposableSingletonsFaceSetupInstructionsScreen {
    internal val lambda2051331655: @Composable () -> Unit =
        @Composable {
            val parentPadding = PaddingValues(sizeDefault)
            val onBackClicked = remember { { } }
            // The explicit type lets the empty lambda accept each Action and drop it.
            val emitAction =
                remember<(FaceSetupInstructionsViewModel.Action) -> Unit> { { } }
            FaceSetupInstructionsScreenContent(
                paddingValues = parentPadding,
                goBack = onBackClicked,
                onAction = emitAction
            )
        }
}
