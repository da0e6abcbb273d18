/*
 * Shows a cryptograph image full screen inside a modal bottom sheet, with a Done button at the
 * top. FullScreenCryptographBottomSheet wraps FullScreenCryptographContent in the shared
 * BottomSheet component. The caller owns the SheetState and the onDismiss callback, and the same
 * callback serves both the sheet's dismissal and the Done button. The image is nullable; with
 * null, only the top bar and an empty scroll area are drawn.
 */
package com.evtavio.credentials.presentation.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.models.BoxShape

@Composable
internal fun FullScreenCryptographBottomSheet(
    sheetState: SheetState,
    cryptographImage: ImageBitmap?,
    onDismiss: () -> Unit
) {
    // Excluding the status-bar insets from themselves gives an empty inset set, so the sheet
    // receives no window insets of its own. The statusBarsPadding modifier is what keeps the sheet
    // below the status bar. The empty dragHandle slot means no handle is drawn.
    BottomSheet(
        onDismiss = onDismiss,
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        dragHandle = {},
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
        properties = ModalBottomSheetProperties()
    ) {
        // The content lives in its own composable so the preview below can render it without a
        // SheetState.
        FullScreenCryptographContent(cryptographImage, onDismiss)
    }
}

@Composable
internal fun FullScreenCryptographContent(cryptographImage: ImageBitmap?, onDismiss: () -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Done calls the caller's onDismiss, so closing through the button and dismissing the
            // sheet follow the same path.
            CustomTopBar(modifier = Modifier.padding(end = size16)) {
                PrimaryButton(
                    modifier = Modifier.wrapContentWidth(),
                    text = stringResource(R.string.ks3UI_buttons_done),
                    onClick = onDismiss,
                    buttonStyle = ButtonStyle.Text()
                )
            }
            // Only this inner column scrolls, so a tall image moves under the top bar while the
            // top bar stays fixed.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // FillWidth scales the image to the padded width and keeps its aspect ratio. For
                // example, a 200x100 bitmap in a 400-wide slot is drawn 400x200.
                cryptographImage?.let { bitmapData ->
                    Image(
                        bitmap = bitmapData,
                        contentDescription = "Cryptograph",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(size16),
                        contentScale = ContentScale.FillWidth,
                    )
                }
            }
        }
    }
}

/**
 * Passes a null image, so the preview shows only the top bar, in both light and dark themes.
 */
@PreviewLightDark
@Composable
private fun PidFullScreenContentPreview() {
    PreviewTheme {
        FullScreenCryptographContent(
            cryptographImage = null,
            onDismiss = {}
        )
    }
}
