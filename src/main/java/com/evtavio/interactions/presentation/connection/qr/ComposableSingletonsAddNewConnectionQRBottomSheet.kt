/*
 * Holds composable lambdas as internal values: one for the sheet title text, and two previews that
 * render the sheet content with hand-built states. The previews pass a no-op dismiss handler.
 */
package com.evtavio.interactions.presentation.connection.qr

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.text16

/**
 * The explicit fontWeight argument takes precedence over the SemiBold in the copied style, so the
 * title is drawn Bold at text16.
 */
internal val addNewConnectionQRTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.ks3UI_add_new_connection_qr_title),
        style = MaterialTheme.typography.labelMedium.copy(
            fontWeight = FontWeight.SemiBold,
            fontSize = text16,
        ),
        color = Colors.colorScheme.textPrimary,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * The default State shows content with a null qrCodeBitmap, so this preview renders the sheet as
 * it looks before any QR code exists.
 */
internal val addNewConnectionQRContentPreview: @Composable () -> Unit = {
    AddNewConnectionQRBottomSheetContent(
        state = AddNewConnectionQRViewModel.State(),
        onDismiss = { },
    )
}

// Preview content while the invite link is still being generated.
internal val addNewConnectionQRLoadingPreview: @Composable () -> Unit = {
    AddNewConnectionQRBottomSheetContent(
        state = AddNewConnectionQRViewModel.State(
            screenState = ScreenState.Loading,
        ),
        onDismiss = { },
    )
}
