/*
 * Shows a modal warning that a credential type is not allowed for a named organization, and lets
 * the user either proceed anyway or cancel. The public composable wraps a Dialog whose body is
 * drawn by Content. It passes the caller's modifier, the organization name and both callbacks
 * straight through. Content stacks a warning icon, a title, a message naming the organization and
 * two full-width buttons inside a card. Nothing here holds state or closes the dialog, so it stays
 * visible until the caller stops composing it.
 */
package com.evtavio.interactions.presentation.workflow.shareidentity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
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

import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size48
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding

/**
 * Warning Dialog for non allowed credential type
 *
 * @param modifier [Modifier]
 * @param organizationName [String] Name of the organization
 * @param onProceedClick called when the user proceeds anyway
 * @param onCancelClick called when the user cancels; also used when the dialog is dismissed
 */
@Composable
fun NotAllowedCredentialTypeDialog(
    modifier: Modifier = Modifier,
    organizationName: String,
    onProceedClick: () -> Unit,
    onCancelClick: () -> Unit,
) = Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    // Proceeding is reachable only through its button, while every dismiss path shares the cancel
    // callback with the cancel button.
    Dialog(
        onDismissRequest = onCancelClick,
    ) {
        // The caller's modifier reaches the card here rather than the outer Box, which always
        // fills the available space.
        Content(modifier, organizationName, onProceedClick, onCancelClick)
    }
}

/**
 * Draws the dialog body without the Dialog wrapper, using the same modifier and callbacks that the
 * public composable forwards.
 */
@Composable
internal fun Content(
    modifier: Modifier = Modifier,
    organizationName: String,
    onProceedClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    val largeCornerRadius = BoxShape.Rounded.large
    // The card is inset by size20 on every side within the dialog window, spans the available
    // width and grows only as tall as its content.
    Card(
        modifier = modifier.padding(size20).fillMaxWidth().wrapContentHeight(),
        shape = largeCornerRadius,
        colors = CardDefaults.cardColors(),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon carries the column's top spacing and is tinted with the design system's
            // warning color.
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = "Warning Icon",
                modifier = Modifier
                    .padding(top = size20, horizontal = size20)
                    .size(size48),
                tint = Colors.colorScheme.warning,
            )
            Text(
                text = stringResource(R.string.ks3UI_workflow_share_identity_warning),
                modifier = Modifier.padding(top = size8, horizontal = size20),
                style = MaterialTheme.typography.titleLarge,
            )
            // The organization name is passed as a format argument to the localized string, so the
            // resource text decides where the name appears.
            Text(
                text = stringResource(R.string.ks3UI_workflow_share_identity_not_allowed_credential, organizationName),
                modifier = Modifier.padding(top = size16, horizontal = size20),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
            // Proceeding gets the error button style, while cancelling below gets the outlined
            // style.
            PrimaryButton(
                modifier = Modifier
                    .padding(top = size20, horizontal = size20)
                    .fillMaxWidth(),
                text = stringResource(R.string.ks3UI_buttons_proceed_anyway),
                buttonStyle = ButtonStyle.Error,
                onClick = onProceedClick,
            )
            // Only this last element adds bottom padding, which gives the card its lower margin; a
            // row added beneath it would need that padding moved.
            PrimaryButton(
                modifier = Modifier
                    .padding(top = size16, horizontal = size20, bottom = size20)
                    .fillMaxWidth(),
                text = stringResource(R.string.ks3UI_buttons_cancel),
                buttonStyle = ButtonStyle.RegularOutlined,
                onClick = onCancelClick,
            )
        }
    }
}

/**
 * Renders the full dialog inside the preview theme, with a sample organization and callbacks that
 * do nothing.
 */
@Preview
@Composable
private fun NotAllowedCredentialTypeDialogPreview() {
    PreviewTheme {
        NotAllowedCredentialTypeDialog(
            organizationName = "Example Organization",
            onProceedClick = {},
            onCancelClick = {},
        )
    }
}
