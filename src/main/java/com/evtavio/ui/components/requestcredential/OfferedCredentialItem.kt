/*
 * Renders one row for a credential offer: a document icon, the offer message and a right-pointing
 * arrow. The offer's availability controls both behaviour and look. An available offer gets a
 * debounced click that hands the whole model back to the caller. An unavailable offer gets no
 * click handler and is drawn at half opacity. Two previews show each state, using the first offer
 * of a demo issuer.
 */
package com.evtavio.ui.components.requestcredential

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.onDebounceClick

@Composable
fun CredentialOfferItem(
    modifier: Modifier = Modifier,
    credentialOffer: CredentialOfferUIModel,
    onClick: (CredentialOfferUIModel) -> Unit,
) {
    // Modifier order matters here: clip comes before clickable so the press indication is drawn
    // inside the rounded shape, and padding comes last so the padded area still responds to taps
    // and fades.
    val itemModifier = modifier
        .clip(shape = BoxShape.Rounded.standard)
        .applyIf(credentialOffer.isAvailable) {
            // The lambda captures this row's model, so the caller learns which offer was tapped
            // without tracking indices.
            clickable(onClick = onDebounceClick { onClick(credentialOffer) })
        }
        .applyIf(!credentialOffer.isAvailable) {
            // Alpha sits on the row's own modifier, so the fade covers both icons and the text
            // together.
            alpha(0.5f)
        }
        .padding(size8)


    Row(
        modifier = itemModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            modifier = Modifier.size(size40),
            imageVector = ImageVector.vectorResource(R.drawable.ic_document_large),
            contentDescription = null,
            tint = Colors.colorScheme.primary
        )
        // Weight 1f gives the text all width left after the 40 and 24 icons, so a long message
        // ellipsizes after two lines instead of pushing the arrow out.
        Column(
            modifier = Modifier.weight(1f).padding(start = size8),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = credentialOffer.offerMessage,
                style = MaterialTheme.typography.titleMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                fontWeight = FontWeight.SemiBold
            )
        }
        // The down-arrow drawable is turned 90 degrees counterclockwise so it points right.
        Icon(
            modifier = Modifier
                .size(size24)
                .rotate(-90f),
            imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_down),
            contentDescription = "Arrow right",
            tint = Colors.colorScheme.surfaceTertiary
        )
    }
}


@Composable
@Preview
private fun CredentialOfferedByItemPreview() {
    val modifier = Modifier.padding(size20)
    val model = CredentialIssuerUIModel.demo1.credentialOffers.first()
    val onClick: (CredentialOfferUIModel) -> Unit = {}
    CredentialOfferItem(
        modifier, model, onClick
    )
}

@Composable
@Preview
private fun CredentialOfferedByItemUnavailablePreview() {
    val modifier = Modifier.padding(size20)
    // Copying with isAvailable false previews the faded, non-clickable state from the same demo
    // data.
    val model = CredentialIssuerUIModel.demo1.credentialOffers.first().copy(isAvailable = false)
    val onClick: (CredentialOfferUIModel) -> Unit = {}
    CredentialOfferItem(
        modifier, model, onClick
    )
}
