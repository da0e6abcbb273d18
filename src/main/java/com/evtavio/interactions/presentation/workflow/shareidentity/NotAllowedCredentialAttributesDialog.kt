/*
 * Shows a modal warning that some credential attributes may not be shared with a named
 * organization, lists those attributes, and lets the user proceed anyway or cancel. The public
 * dialog centres a platform Dialog in a full-size Box and passes every argument on to Content,
 * which draws the card. Content keeps no state of its own apart from the scroll position. Both
 * choices reach the caller only through the two callbacks, and the caller must stop composing the
 * dialog to hide it.
 */
package com.evtavio.interactions.presentation.workflow.shareidentity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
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
import com.evtavio.ui.components.document.identityattribute.IdentityAttribute
import com.evtavio.ui.components.document.identityattribute.IdentityAttributeUIModel
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size48
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding

/**
 * The modifier is not applied to the outer Box. It is forwarded to the Card inside Content, so
 * callers style the card rather than the full-screen container.
 */
@Composable
fun NotAllowedCredentialAttributesDialog(
    modifier: Modifier = Modifier,
    organizationName: String,
    credentialAttributes: List<IdentityAttributeUIModel>,
    onProceedClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Dismiss requests such as a back press or a tap outside the dialog call onCancelClick.
        // They therefore behave exactly like the Cancel button, and nothing here hides the dialog.
        Dialog(onDismissRequest = onCancelClick) {
            Content(
                modifier = modifier,
                organizationName = organizationName,
                credentialAttributes = credentialAttributes,
                onProceedClick = onProceedClick,
                onCancelClick = onCancelClick
            )
        }
    }
}

@Composable
internal fun Content(
    modifier: Modifier = Modifier,
    organizationName: String,
    credentialAttributes: List<IdentityAttributeUIModel>,
    onProceedClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    // The card sits size20 inside the dialog window on every side. wrapContentHeight lets it
    // shrink to a short attribute list instead of filling the height.
    Card(
        modifier = modifier
            .padding(size20)
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = BoxShape.Rounded.large,
        colors = CardDefaults.cardColors()
    ) {
        // verticalScroll keeps a long attribute list and the buttons below it reachable.
        // rememberScrollState keeps the scroll offset across recompositions.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                modifier = Modifier
                    .padding(top = size20, horizontal = size20)
                    .size(size48),
                imageVector = Icons.Default.Warning,
                contentDescription = "Warning Icon",
                tint = Colors.colorScheme.warning
            )
            Text(
                modifier = Modifier.padding(top = size8, horizontal = size20),
                text = stringResource(R.string.ks3UI_workflow_share_identity_warning),
                style = MaterialTheme.typography.titleLarge
            )
            // organizationName is passed as the format argument of the string resource, so the
            // resource must contain a matching placeholder.
            Text(
                modifier = Modifier.padding(top = size16, horizontal = size20),
                text = stringResource(R.string.ks3UI_workflow_share_identity_not_allowed_attributes, organizationName),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
            // Every row gets size16 top padding. Only the last row swaps its size16 bottom padding
            // for sizeDefault, because the Proceed button adds its own size20 top gap. With three
            // attributes, indices 0 and 1 get size16 below, and index 2 gets sizeDefault. An empty
            // list draws no rows, since lastIndex is -1 and the loop never runs.
            credentialAttributes.forEachIndexed { index, credentialAttribute ->
                IdentityAttribute(
                    modifier = Modifier
                        .padding(
                            horizontal = size20,
                            top = size16,
                            bottom = if (index == credentialAttributes.lastIndex) sizeDefault else size16
                        ),
                    identityAttributeUIModel = credentialAttribute
                )
                // Dividers go only between rows, so n attributes produce n−1 dividers. Each
                // divider is inset by size20 at the start and drawn in the background colour.
                if (index != credentialAttributes.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.padding(start = size20),
                        color = Colors.colorScheme.background
                    )
                }
            }
            // Proceed uses the Error button style and Cancel uses the outlined style. Proceed
            // comes first; Cancel comes last and carries the size20 bottom padding that closes the
            // card.
            PrimaryButton(
                modifier = Modifier
                    .padding(top = size20, horizontal = size20)
                    .fillMaxWidth(),
                text = stringResource(R.string.ks3UI_buttons_proceed_anyway),
                buttonStyle = ButtonStyle.Error,
                onClick = onProceedClick
            )
            PrimaryButton(
                modifier = Modifier
                    .padding(top = size16, horizontal = size20, bottom = size20)
                    .fillMaxWidth(),
                text = stringResource(R.string.ks3UI_buttons_cancel),
                buttonStyle = ButtonStyle.RegularOutlined,
                onClick = onCancelClick
            )
        }
    }
}

@Preview(name = "NotAllowedCredentialAttributesDialog")
@Composable
private fun NotAllowedCredentialAttributesDialogPreview() {
    // The preview wraps the dialog in PreviewTheme and passes no-op callbacks, so neither button
    // does anything there.
    PreviewTheme {
        NotAllowedCredentialAttributesDialog(
            organizationName = "Example Organization",
            credentialAttributes = IdentityAttributeUIModel.demoRequiredAttributes,
            onProceedClick = {},
            onCancelClick = {}
        )
    }
}
