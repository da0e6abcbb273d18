/*
 * Shows a blocking modal dialog that tells the user their PID has changed and offers one update
 * button. The caller supplies onUpdateClick, which serves as both the button action and the
 * dialog's dismiss request. Back presses and taps outside the card are turned off, so the button
 * is the only control the dialog offers. A private preview renders it inside PreviewTheme with a
 * no-op callback.
 */
package com.evtavio.credentials.presentation.updatepid

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.size80
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding

/**
 * Nothing in this function hides the dialog. It stays on screen while it remains in the
 * composition, so the caller must stop composing it, for example when onUpdateClick fires.
 */
@Composable
fun UpdatePidModalDialog(
    modifier: Modifier = Modifier,
    onUpdateClick: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // With both dismiss flags false, a back press or an outside tap leaves the dialog open.
        // Any dismiss request the window still raises is routed to onUpdateClick, the same path as
        // the button.
        Dialog(
            onDismissRequest = onUpdateClick,
            properties =
                DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        ) {
            // The caller's modifier is applied only to this card, not to the full-size Box around
            // the dialog. Caller modifiers therefore shape the card itself, before its own
            // full-width and wrap-content sizing.
            Card(
                modifier = modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = BoxShape.Rounded.large,
                colors = CardDefaults.cardColors()
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_pid),
                        contentDescription = "Warning Icon",
                        modifier = Modifier
                            .padding(top = size20, start = size20)
                            .size(size80),
                    )
                    Text(
                        text = stringResource(R.string.ks3UI_pid_changed_title),
                        modifier = Modifier.padding(top = size8, start = size20),
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.SemiBold
                    )
                    Text(
                        text = stringResource(R.string.ks3UI_pid_changed_description),
                        modifier = Modifier.padding(top = size8, start = size20),
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // This spacer and the button's top padding add together. Changing either one
                    // changes the gap between the description and the button.
                    Spacer(modifier = Modifier.height(size32))
                    // The button uses the same onUpdateClick as the dismiss request. Its padding
                    // is applied before fillMaxWidth, so it takes the remaining width after the
                    // start inset.
                    PrimaryButton(
                        text = stringResource(R.string.ks3UI_buttons_update),
                        modifier = Modifier
                            .padding(
                                top = size20,
                                bottom = size20,
                                start = size20
                            )
                            .fillMaxWidth(),
                        buttonStyle = ButtonStyle.Regular,
                        onClick = onUpdateClick
                    )
                }
            }
        }
    }
}

@Composable
@Preview
private fun UpdatePidModelDialogPreview() {
    PreviewTheme {
        // The trailing lambda fills onUpdateClick, and modifier keeps its default. Tapping the
        // button in the preview therefore does nothing.
        UpdatePidModalDialog {  }
    }
}
