/*
 * Renders one credential issuer as a tappable rounded card, with the issuer's logo on the left and
 * its name beside it. A tap on any part of the card passes the same CredentialIssuerUIModel back
 * to the caller's onClick, wrapped by onDebounceClick. A private preview shows the card with
 * CredentialIssuerUIModel.demo1.
 */
package com.evtavio.ui.components.requestcredential

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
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

import com.evtavio.ui.R
import com.evtavio.ui.components.image.ImageWithPlaceholder
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size48
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding

@Composable
fun CredentialIssuerItem(
    modifier: Modifier = Modifier,
    credentialIssuer: CredentialIssuerUIModel,
    onClick: (CredentialIssuerUIModel) -> Unit,
) {
    // Clip comes before clickable in the chain, so the touch ripple is drawn only inside the
    // rounded large shape and not past the card's corners.
    Surface(
        modifier = modifier
            .clip(BoxShape.Rounded.large)
            .clickable(onClick = onDebounceClick { onClick.invoke(credentialIssuer) }),
        color = Colors.colorScheme.surface
    ) {
        // The row spans the card's width, with its content inset by size20 horizontally and size16
        // vertically; centring vertically lines the 48-size logo up with the middle of the name
        // block.
        Row(
            modifier = Modifier
                .padding(horizontal = size20, vertical = size16)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The logo is a fixed size48 square, cropped to fill and clipped to
            // BoxShape.Round.large, with the organization placeholder drawable passed in as its
            // placeholder painter.
            ImageWithPlaceholder(
                modifier = Modifier
                    .size(size48)
                    .clip(BoxShape.Round.large),
                imageUrl = credentialIssuer.logoUrl,
                placeholderPainter = painterResource(R.drawable.img_organization_placeholder),
                contentScale = ContentScale.Crop,
                contentDescription = "Organization logo"
            )
            // weight(1f) gives the column all the row width left after the logo, so a long name
            // wraps within that space instead of pushing the logo aside.
            Column(
                modifier = Modifier
                    .padding(
                        end = size8,
                        bottom = size4
                    )
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = credentialIssuer.name,
                    color = Colors.colorScheme.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
    }
}

/**
 * The preview passes an empty onClick, so tapping the card in the preview does nothing.
 */
@Composable
@Preview
private fun CredentialIssuerPreview() {
    PreviewTheme {
        CredentialIssuerItem(
            modifier = Modifier.padding(size20),
            credentialIssuer = CredentialIssuerUIModel.demo1,
            onClick = {}
        )
    }
}
