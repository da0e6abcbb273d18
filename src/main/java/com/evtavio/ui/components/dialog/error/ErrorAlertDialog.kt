/*
 * Shows a modal error dialog for an ErrorType, made of an icon, a fixed title, a message for that
 * type and one action button. ErrorAlertDialog wraps ErrorAlertContent in a Compose Dialog and
 * passes the same onDismiss callback both as the dismiss request and as the button click. So
 * closing the dialog and pressing the button do the same thing. ErrorAlertContent holds no state
 * and needs no window, so it can also be drawn inline, as the preview does.
 */
package com.evtavio.ui.components.dialog.error

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import com.evtavio.common.model.ErrorType
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size36
import com.evtavio.ui.designsystem.size56
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.asErrorImageVector
import com.evtavio.ui.utils.asErrorMessageText
import com.evtavio.ui.utils.padding

/**
 * The caller's modifier goes to the card inside the dialog, not to the outer Box, and the Box
 * always fills the available space.
 */
@Composable
fun ErrorAlertDialog(
    modifier: Modifier = Modifier,
    errorType: ErrorType,
    onDismiss: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Compose keeps the Dialog shown while it stays in the composition, so the caller must
        // stop composing it when onDismiss fires. Otherwise back presses, outside taps and button
        // clicks have no visible effect.
        Dialog(
            onDismissRequest = onDismiss
        ) {
            ErrorAlertContent(
                modifier = modifier,
                errorType = errorType, onClick = onDismiss
            )
        }
    }
}

@Composable
fun ErrorAlertContent(
    modifier: Modifier = Modifier,
    errorType: ErrorType,
    onClick: () -> Unit,
) {
    Card(
        modifier = modifier
            .padding(horizontal = size8)
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = BoxShape.Rounded.large,
        colors = CardDefaults.cardColors(),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon comes from the errorType mapping, and the content description is a fixed
            // literal rather than a string resource.
            Image(
                modifier = Modifier
                    .padding(vertical = size20, top = size36)
                    .size(size56),
                imageVector = errorType.asErrorImageVector(),
                contentDescription = "Error Icon"
            )
            Text(
                text = stringResource(id = R.string.ks3_error_oops),
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(vertical = size20, top = size8),
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                text = errorType.asErrorMessageText(),
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(vertical = size20, top = size16),
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            // Only the button label changes with the type. NoInternetConnection gets the try-again
            // text, and every other type, such as Unauthorized in the preview, gets the done text.
            // The onClick callback is the same in both cases, so any retry must happen in the
            // caller's onDismiss.
            val buttonText = when (errorType) {
                is ErrorType.NoInternetConnection -> stringResource(id = R.string.ks3UI_buttons_try_again)
                else -> stringResource(id = R.string.ks3UI_buttons_done)
            }
            PrimaryButton(
                modifier = Modifier
                    .padding(vertical = size20, top = size36, end = size20)
                    .fillMaxWidth(), text = buttonText,
                buttonStyle = ButtonStyle.RegularOutlined, onClick = onClick
            )
        }
    }
}

@Preview
@Composable
private fun ErrorAlertPreview() {
    PreviewTheme {
        // The trailing empty lambda is the onClick argument, so the preview button does nothing.
        ErrorAlertContent(
            errorType = ErrorType.Unauthorized,
            modifier = Modifier
        ) {}
    }
}
