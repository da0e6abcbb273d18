/*
 * Shows a rounded card saying which credential issuer offers a credential: the issuer's logo on
 * the left, with a label and the issuer's name stacked beside it. The caller supplies the issuer
 * model and an optional outer modifier, and the composable only reads two fields from that model.
 */
package com.evtavio.ui.components.requestcredential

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
import androidx.compose.ui.res.stringResource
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

/**
 * The caller's modifier goes on the outer Surface, so size and outer spacing are set there, while
 * the inner padding stays fixed.
 */
@Composable
fun CredentialOfferedByItem(
    modifier: Modifier = Modifier, credentialIssuer: CredentialIssuerUIModel
) {
    // Clipping comes before drawing, so the background colour follows the rounded corners.
    Surface(
        modifier = modifier.clip(BoxShape.Rounded.large),
        color = Colors.colorScheme.background,
    ) {
        // Vertical centring keeps the 48 logo lined up with the two text lines, whichever of them
        // is taller.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = size20,
                    vertical = size16
                )
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Coil loads logoUrl asynchronously, and the same placeholder drawable is shown while
            // it loads and if loading fails; Crop fills the clipped 48 square without stretching
            // the image.
            AsyncImage(
                model = credentialIssuer.logoUrl,
                contentDescription = "Organization logo",
                modifier = Modifier
                    .size(size48)
                    .clip(BoxShape.Round.large),
                placeholder = painterResource(R.drawable.img_organization_placeholder),
                error = painterResource(R.drawable.img_organization_placeholder),
                contentScale = ContentScale.Crop
            )
            // weight(1f) gives the text column all the row width the logo leaves over, so long
            // issuer names wrap instead of pushing the logo aside.
            Column(
                modifier = Modifier
                    .padding(
                        end = size8,
                        bottom = size4
                    )
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This is a fixed label taken from string resources, drawn in the secondary text
                // colour beneath the name's emphasis.
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(R.string.ks3UI_offered_credentials_by),
                    color = Colors.colorScheme.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = credentialIssuer.name,
                    color = Colors.colorScheme.textPrimary,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
    }
}

/**
 * The preview renders the card with sample issuer data, padded 20 on every side.
 */
@Composable
@Preview(showSystemUi = false, showBackground = true)
private fun CredentialOfferedByItemPreview() {
    CredentialOfferedByItem(
        modifier = Modifier.padding(size20), credentialIssuer = CredentialIssuerUIModel.demo1
    )
}
