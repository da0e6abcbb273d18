/*
 * Renders one card naming who is requesting a credential, from a CredentialRequestedByUIModel.
 * Only the model's two strings are read: the avatar string goes to Coil's AsyncImage, and the name
 * goes below a fixed localized label. The layout is one row holding a fixed-size image and a
 * column that takes the leftover width. The caller's modifier styles only the outer surface.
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
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size48
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding

@Composable
fun CredentialRequestedByItem(
    modifier: Modifier = Modifier,
    credentialRequestedByUIModel: CredentialRequestedByUIModel
) {
    // The caller's modifier is extended, not replaced, so any size or padding it carries applies
    // outside the rounded clip.
    Surface(
        modifier = modifier.clip(BoxShape.Rounded.large),
        color = Colors.colorScheme.background
    ) {
        // Full width with wrapped height lets the card grow taller when the name wraps, with the
        // text kept centered against the avatar.
        Row(
            modifier = Modifier
                .padding(horizontal = size20, vertical = size16)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The avatar string is passed to Coil unchanged as the model; the same placeholder
            // shows while loading and on failure, and Crop fills the square before the round clip.
            AsyncImage(
                model = credentialRequestedByUIModel.requesterAvatarBase64,
                contentDescription = "Organization logo",
                modifier = Modifier
                    .size(size48)
                    .clip(BoxShape.Round.large),
                placeholder = painterResource(R.drawable.img_organization_placeholder),
                error = painterResource(R.drawable.img_organization_placeholder),
                contentScale = ContentScale.Crop
            )
            // Weight 1f gives this column all width left after the avatar, so long names wrap
            // inside the card.
            Column(
                modifier = Modifier
                    .padding(start = size8, end = size4)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.ks3UI_selective_disclosure_requested_by),
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.colorScheme.textSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
                // Primary color and title style set the name apart from the secondary label above.
                Text(
                    text = credentialRequestedByUIModel.requesterName,
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.colorScheme.textPrimary,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    }
}

@Preview
@Composable
private fun CredentialOfferedByItemPreview() {
    PreviewTheme {
    }
}
