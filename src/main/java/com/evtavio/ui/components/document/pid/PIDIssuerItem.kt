/*
 * Renders one selectable issuer row with a round, cropped logo loaded asynchronously, the issuer
 * name filling the middle, and a radio button. The row keeps no selection state of its own. It
 * shows pidIssuerUIModel.isSelected and passes the whole model back through onClick, so the caller
 * must update the model and recompose to move the selection. A model whose id is exactly "INVALID"
 * gets a disabled radio button.
 */
package com.evtavio.ui.components.document.pid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size48
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding

@Composable
fun PIDIssuerItem(
    modifier: Modifier = Modifier,
    pidIssuerUIModel: PIDIssuerUIModel,
    onClick: (model: PIDIssuerUIModel) -> Unit,
) {
    // The caller's modifier goes on the outer surface and is clipped to the large rounded shape,
    // so the surface background stays inside the rounded corners.
    Surface(
        modifier = modifier.clip(BoxShape.Rounded.large),
        color = Colors.colorScheme.surface,
    ) {
        Row(
            modifier = Modifier
                .padding(null, size20, size16)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The same placeholder drawable is used while loading and after a failed load, so the
            // 48-size image slot always shows something.
            AsyncImage(
                model = pidIssuerUIModel.logoUrl,
                contentDescription = "Organization logo",
                modifier = Modifier.size(size48).clip(BoxShape.Round.large),
                placeholder = painterResource(R.drawable.img_organization_placeholder),
                error = painterResource(R.drawable.img_organization_placeholder),
                contentScale = ContentScale.Crop,
            )
            // weight(1f) gives the name column all the width left after the logo and radio button,
            // so a long name stays between them rather than pushing the button out.
            Column(
                modifier = Modifier
                    .padding(end = size8, bottom = size4)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = pidIssuerUIModel.name,
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.colorScheme.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            // Only the radio button reacts to taps. Its callback receives the same model that was
            // passed in, not a copy with isSelected flipped.
            RadioButton(
                selected = pidIssuerUIModel.isSelected,
                onClick = { onClick(pidIssuerUIModel) },
                enabled = pidIssuerUIModel.id != "INVALID",
            )
        }
    }
}

@Preview
@Composable
private fun CredentialIssuerPreview() {
    val modifier = Modifier.padding(size20)
    val demo1: PIDIssuerUIModel = PIDIssuerUIModel.demo1
    // The preview shows demo1, so the radio button appears selected.
    PIDIssuerItem(
        modifier = modifier,
        pidIssuerUIModel = demo1,
        onClick = {},
    )
}
