/*
 * Shows app version details in a bottom sheet. The outer composable sets up the sheet and hands
 * its body to Content, which stacks a top bar with a done button, a clipped logo, a version line
 * and a rights line in a scrolling column. Both the sheet's own dismiss and the done button report
 * through the same onDismiss callback. The caller owns the SheetState, so it decides when the
 * sheet opens and closes.
 */
package com.evtavio.more.presentation.about.version

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.topbar.CustomTopBar
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size132
import com.evtavio.ui.designsystem.size156
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.models.BoxShape

/**
 * The caller supplies both the sheet state and the dismiss handler, so this composable holds no
 * state of its own.
 */
@Composable
internal fun VersionInfoBottomSheet(
    sheetState: SheetState,
    onDismiss: () -> Unit
) {
    // Excluding the status bar insets from themselves leaves zero insets. For example, a 24 top
    // inset minus 24 gives 0. The sheet therefore applies no window insets itself, and the
    // statusBarsPadding modifier alone keeps the sheet below the status bar.
    BottomSheet(
        onDismiss = { onDismiss() },
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        shape = BoxShape.TopRounded.large,
        windowInsets = {
            WindowInsets.statusBars.exclude(WindowInsets.statusBars)
        },
        content = {
            Content(onDismiss)
        }
    )
}

/**
 * Content is kept separate from the sheet so the preview can render the body without a SheetState.
 */
@Composable
internal fun Content(onDismiss: () -> Unit) {
    // imePadding shrinks the surface by the keyboard height while the keyboard is shown.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        // The column scrolls vertically, so on short screens the lower lines can be scrolled into
        // view instead of being cut off.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The center slot is left empty, so the top bar holds only the done button at its end.
            CustomTopBar(
                modifier = Modifier.padding(end = size16),
                centerContent = {},
                endContent = {
                    PrimaryButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = stringResource(R.string.ks3UI_buttons_done),
                        buttonStyle = ButtonStyle.Text(),
                        onClick = { onDismiss() }
                    )
                }
            )
            // The logo is drawn inside a larger rounded box. The image is sized smaller than the
            // box and centered, which leaves a margin on each side within the clipped shape.
            Box(
                modifier = Modifier
                    .padding(top = size8)
                    .size(size156)
                    .clip(shape = BoxShape.Rounded.superLarge),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    modifier = Modifier.size(size132),
                    contentDescription = "App Logo",
                    painter = painterResource(id = R.drawable.logo_about)
                )
            }
            // The version text comes from a format string resource, with the literal version
            // passed in as its argument.
            Text(
                modifier = Modifier.padding(
                    start = size16,
                    top = size16,
                    end = size16
                ),
                text = stringResource(
                    id = R.string.ks3UI_about_version_app_version,
                    "0.64.3"
                ),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
                color = Colors.colorScheme.textPrimary
            )
            // This line uses the secondary text color and normal weight, which sets it apart from
            // the semibold version line above.
            Text(
                modifier = Modifier.padding(start = size16, top = size16, end = size16),
                text = stringResource(id = R.string.ks3UI_about_version_rights_reserved),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Normal,
                color = Colors.colorScheme.textSecondary
            )
        }
    }
}

@Preview
@Composable
private fun VersionInfoPreview() {
    // The preview passes a no-op dismiss, so tapping done has no effect there.
    PreviewTheme { Content(onDismiss = {}) }
}
