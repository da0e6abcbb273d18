/*
 * Holds one composable lambda that draws FingerprintSetupInstructionsScreenContent with
 * sizeDefault padding on all sides and back and action handlers that do nothing, so it renders
 * without a running view model.
 */
package com.evtavio.auth.presentation.registration.biometricinstructions

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.evtavio.ui.designsystem.sizeDefault

internal object ComposableSingletonsFingerprintSetupInstructionsScreen {
    internal val lambda951106531: @Composable () -> Unit =
        @Composable {
            val parentPadding = PaddingValues(sizeDefault)
            val onBackClicked = remember { { } }
            // remember keeps the same handler across recompositions, and the explicit type lets it
            // take any Action and discard it.
            val emitAction =
                remember<(FingerprintSetupInstructionsViewModel.Action) -> Unit> { { } }
            FingerprintSetupInstructionsScreenContent(
                values = parentPadding,
                navigateBack = onBackClicked,
                onAction = emitAction
            )
        }
}
