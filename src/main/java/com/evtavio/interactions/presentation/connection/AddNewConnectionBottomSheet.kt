/*
 * Shows a modal sheet listing the ways to start a new connection, each as a large tappable row.
 * AddNewConnectionBottomSheet wraps the sheet chrome and hands its caller's callbacks down to the
 * stateless ScreenContent. Four rows only forward to navigation callbacks owned by the caller,
 * while the copy row dispatches an action to the view model through onAction. The preview renders
 * ScreenContent with no-op lambdas, so no view model has to be built there.
 */
package com.evtavio.interactions.presentation.connection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.settings.title.LargeDescriptionButton
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.text16
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding

/**
 * The view model is obtained from Hilt unless one is passed in. Because that defaulted parameter
 * comes before required callbacks, callers that rely on the default must name the callback
 * arguments.
 */
@Composable
fun AddNewConnectionBottomSheet(
    sheetState: SheetState,
    onDismiss: () -> Unit,
    viewModel: AddNewConnectionViewModel = hiltViewModel(),
    onAddWithQR: () -> Unit,
    onAddWithNFIDNumber: () -> Unit,
    onAddWithPhoneOrEmail: () -> Unit,
    onAddWithQRScan: () -> Unit,
) {
    // dragHandle is null, so the sheet draws no handle; it is closed through onDismiss or the
    // Cancel button.
    BottomSheet(
        onDismiss = onDismiss,
        modifier = Modifier
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        dragHandle = null,
        // Status bar insets are already applied through the modifier
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
    ) {
        // Only viewModel::perform links the view model to this content; every other interaction
        // stays with the caller.
        ScreenContent(
            onDismiss = onDismiss,
            onAddWithNFIDNumber = onAddWithNFIDNumber,
            onAddWithQR = onAddWithQR,
            onAddWithPhoneOrEmail = onAddWithPhoneOrEmail,
            onAddWithQRScan = onAddWithQRScan,
            onAction = viewModel::perform
        )
    }
}

/**
 * Stateless content holding the five option rows, kept separate so the preview can render it
 * without Hilt.
 */
@Composable
private fun ScreenContent(
    onDismiss: () -> Unit,
    onAddWithNFIDNumber: () -> Unit,
    onAddWithQR: () -> Unit,
    onAddWithPhoneOrEmail: () -> Unit,
    onAddWithQRScan: () -> Unit,
    onAction: (AddNewConnectionViewModel.Action) -> Unit
) {
    // fillMaxSize makes the surface take the sheet's full height, and imePadding shifts the
    // content when the on-screen keyboard is shown.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The centre slot is left empty; the end slot holds only a Cancel text button that
            // calls the same onDismiss the sheet uses.
            CustomTopBar(
                modifier = Modifier
                    .padding(end = size16),
                centerContent = { },
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_cancel),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = onDismiss

                    )
                },
            )
            // Intro text above the options, with its size overridden to text16 on top of the
            // labelMedium style.
            Text(
                modifier = Modifier
                    .padding(horizontal = size20),
                text = stringResource(R.string.ks3UI_add_new_connection_description),
                style = MaterialTheme.typography.labelMedium.copy(
                    fontSize = text16
                ),
                color = Colors.colorScheme.textPrimary,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
            // Each option row adds size20 of top padding, so the rows sit evenly spaced below the
            // intro text in declaration order.
            LargeDescriptionButton(
                modifier = Modifier
                    .padding(horizontal = size20, top = size20),
                title = stringResource(id = R.string.ks3UI_add_new_connection_nfid),
                icon = ImageVector.vectorResource(id = R.drawable.ic_nfid_big),
                onClick = onAddWithNFIDNumber
            )
            LargeDescriptionButton(
                modifier = Modifier
                    .padding(horizontal = size20, top = size20),
                title = stringResource(id = R.string.ks3UI_add_new_connection_phone_email),
                icon = ImageVector.vectorResource(id = R.drawable.ic_phone_email),
                onClick = onAddWithPhoneOrEmail
            )
            // This row and the scan row below use the same ic_qr_big icon and differ only in title
            // and callback.
            LargeDescriptionButton(
                modifier = Modifier
                    .padding(horizontal = size20, top = size20),
                title = stringResource(id = R.string.ks3UI_add_new_connection_qr),
                icon = ImageVector.vectorResource(id = R.drawable.ic_qr_big),
                onClick = onAddWithQR
            )
            LargeDescriptionButton(
                modifier = Modifier
                    .padding(horizontal = size20, top = size20),
                title = stringResource(id = R.string.ks3UI_add_new_connection_qr_scan),
                icon = ImageVector.vectorResource(id = R.drawable.ic_qr_big),
                onClick = onAddWithQRScan
            )
            // The one row with a description and showArrow set to false. Its trailing lambda sends
            // Action.CopyNfid to the view model, so tapping it does not navigate anywhere.
            LargeDescriptionButton(
                modifier = Modifier
                    .padding(horizontal = size20, top = size20),
                title = stringResource(id = R.string.ks3UI_add_new_connection_copy_title),
                description = stringResource(id = R.string.ks3UI_add_new_connection_copy_description),
                icon = ImageVector.vectorResource(id = R.drawable.ic_nfid_big),
                showArrow = false,
            ) { onAction(AddNewConnectionViewModel.Action.CopyNfid) }
        }
    }
}

/**
 * Preview showing the sheet content with a background and empty callbacks, without the BottomSheet
 * wrapper.
 */
@Composable
@Preview(showBackground = true)
private fun AddNewConnectionBottomSheetPreview() {
    ScreenContent(
        onDismiss = { },
        onAddWithNFIDNumber = { },
        onAddWithQR = { },
        onAddWithPhoneOrEmail = { },
        onAddWithQRScan = { },
        onAction = { }
    )
}
