/*
 * Wraps the logout sheet's drag handle, bold title and content in composable lambdas held as
 * object fields, so callers reuse one instance of each instead of building new lambdas. The
 * content is drawn with a default state and no-op callbacks.
 */
package com.evtavio.more.presentation.logout

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.evtavio.ui.R
import com.evtavio.ui.components.dialog.BottomSheetDragHandle
import com.evtavio.ui.designsystem.Colors

internal object LogoutBottomSheetSingletons {
    @Composable
    private fun DragHandle() {
        BottomSheetDragHandle()
    }

    internal val dragHandleLambda: @Composable () -> Unit = {
        DragHandle()
    }

    @Composable
    private fun Title() {
        Text(
            text = stringResource(R.string.ks3UI_logout),
            color = Colors.colorScheme.textPrimary,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
    }

    internal val titleLambda: @Composable () -> Unit = {
        Title()
    }

    @Composable
    private fun Content() {
        // A fresh default State and empty handlers are passed, so this content is not tied to any
        // live view model.
        LogoutBottomSheetContent(
            LogoutViewModel.State(),
            {},
            {}
        )
    }

    internal val contentLambda: @Composable () -> Unit = {
        Content()
    }
}
