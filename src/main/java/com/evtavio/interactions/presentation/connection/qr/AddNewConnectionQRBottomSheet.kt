/*
 * Shows a bottom sheet that displays a QR code for adding a new connection, driven by
 * AddNewConnectionQRViewModel. The outer composable collects the view model's state and sends
 * Setup when it enters composition. Before passing any dismissal on to the caller, it sends Clear.
 * The content composable holds no state of its own: it shows a loader while the screen state is
 * Loading, and otherwise the QR bitmap if there is one. Two previews render the content, one with
 * a default-constructed State and one with a Loading State.
 */
package com.evtavio.interactions.presentation.connection.qr

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size156
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size64
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.text14
import com.evtavio.ui.models.BoxShape

@Composable
fun AddNewConnectionQRBottomSheet(
    sheetState: SheetState,
    viewModel: AddNewConnectionQRViewModel = hiltViewModel(),
    onDismiss: () -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new State it emits recomposes the sheet.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so Setup is sent once each time the sheet enters composition, not on every
    // recomposition. If the sheet leaves composition and comes back, Setup is sent again.
    LaunchedEffect(Unit) {
        viewModel.perform(AddNewConnectionQRViewModel.Action.Setup)
    }

    // Both dismissal paths, the sheet's own onDismiss and the Cancel button in the content, send
    // Clear before calling the caller's onDismiss, so the view model is cleared however the sheet
    // closes. The statusBars insets exclude themselves, which leaves no window insets. Spacing
    // below the status bar therefore comes only from the statusBarsPadding modifier.
    BottomSheet(
        onDismiss = {
            viewModel.perform(AddNewConnectionQRViewModel.Action.Clear)
            onDismiss()
        },
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        windowInsets = {
            WindowInsets.statusBars
                .exclude(WindowInsets.statusBars)
        },
        content = {
            AddNewConnectionQRBottomSheetContent(
                state = uiState,
                onDismiss = {
                    viewModel.perform(AddNewConnectionQRViewModel.Action.Clear)
                    onDismiss()
                }
            )
        }
    )
}

@Composable
internal fun AddNewConnectionQRBottomSheetContent(
    state: AddNewConnectionQRViewModel.State,
    onDismiss: () -> Unit
) {
    // imePadding shrinks the sheet's content area by the soft keyboard's height while the keyboard
    // is shown.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Top Bar section
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                centerContent = {},
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_cancel),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { onDismiss() }
                    )
                }
            )
            // Content section
            Text(
                text = stringResource(R.string.ks3UI_add_new_connection_qr_description),
                modifier = Modifier.padding(
                    horizontal = size20,
                    vertical = size8
                ),
                style = MaterialTheme.typography.labelMedium.copy(
                    fontSize = text14
                ),
                color = Colors.colorScheme.textPrimary,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Only the Loading screen state shows the loader. Every other screen state,
                // including any error state, falls through to QRCodeContent, which draws nothing
                // if there is no bitmap.
                if (state.screenState is ScreenState.Loading) {
                    FadeLoader(
                        modifier = Modifier.padding(size64),
                        size = FadeLoaderSize.Large
                    )
                } else {
                    QRCodeContent(state = state)
                }
            }
        }
    }
}

@Composable
private fun QRCodeContent(state: AddNewConnectionQRViewModel.State) {
    // When qrCodeBitmap is null, nothing is drawn and the centered Box stays empty below the
    // description text. asImageBitmap is called again on every recomposition of this function.
    state.qrCodeBitmap?.let { bitmap ->
        val imageBitmap = bitmap.asImageBitmap()
        // ContentScale.Fit scales the bitmap to fit inside the size156 square without cropping and
        // keeps its aspect ratio. The top padding of size32 separates the image from the
        // description.
        Image(
            bitmap = imageBitmap,
            contentDescription = "QR code",
            modifier = Modifier
                .padding(top = size32)
                .size(size156),
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
@PreviewLightDark
private fun AddNewConnectionQRBottomSheetScreenContentPreview() {
    PreviewTheme {
        // Uses a default-constructed State, so what this preview shows depends on that State's
        // default screen state and bitmap.
        AddNewConnectionQRBottomSheetContent(
            state = AddNewConnectionQRViewModel.State(),
            onDismiss = {}
        )
    }
}

/**
 * Renders only the light theme and passes a Loading State, so this preview shows the FadeLoader in
 * place of the QR image.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun AddNewConnectionQRBottomSheetLoadingPreview() {
    PreviewTheme {
        AddNewConnectionQRBottomSheetContent(
            state = AddNewConnectionQRViewModel.State(
                screenState = ScreenState.Loading
            ),
            onDismiss = {}
        )
    }
}
