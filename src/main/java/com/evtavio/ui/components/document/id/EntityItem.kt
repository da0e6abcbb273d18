/*
 * Renders one tappable list row for an EntityModel. The row shows a logo loaded asynchronously, a
 * column with the title and an optional description, a date label and a trailing arrow icon. Each
 * tap goes through a remembered lambda wrapped by onDebounceClick, so the caller receives the
 * whole model rather than individual fields.
 */
package com.evtavio.ui.components.document.id

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import coil.compose.AsyncImage

import com.evtavio.common.model.EntityModel
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size48
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding

/**
 * The caller's modifier reaches only the outer Column, while the inner Row fixes its own padding,
 * rounded clip and click area.
 */
@Composable
fun EntityItem(
    modifier: Modifier = Modifier,
    entityModel: EntityModel,
    onClick: (EntityModel) -> Unit,
) {
    // Keying remember on both onClick and entityModel reuses one lambda across recompositions and
    // builds a new one when either changes, so a tap never reports an outdated model.
    val onItemClick = remember(onClick, entityModel) { {
        onClick(entityModel)
    } }
    Column(modifier = modifier) {
        // Modifier order decides the touch area: the outer size4 padding lies outside the clip and
        // clickable, the rounded clip bounds the ripple, and the inner size16 padding lies inside,
        // so the whole padded row responds to taps.
        Row(
            modifier = Modifier
                .padding(size4)
                .clip(BoxShape.Rounded.large)
                .clickable(
                    onClick = onDebounceClick(onClick = onItemClick)
                )
                .padding(size16),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The same placeholder drawable covers both loading and failure, and Crop fills the
            // size48 round clip without letterboxing.
            AsyncImage(
                model = entityModel.logoUrl,
                contentDescription = "Organization logo",
                modifier = Modifier
                    .size(size48)
                    .clip(BoxShape.Round.large),
                placeholder = painterResource(R.drawable.img_organization_placeholder),
                error = painterResource(R.drawable.img_organization_placeholder),
                contentScale = ContentScale.Crop
            )
            // weight(1f) gives this column the width left after the logo, date and arrow are
            // measured, so a long title wraps here instead of pushing the date and icon out of the
            // row.
            Column(
                modifier = Modifier
                    .padding(end = size8, bottom = size4)
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = entityModel.title,
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.colorScheme.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
                // Only a null description is skipped, and an empty string still adds a Text with
                // its start padding.
                entityModel.description?.let { description ->
                    Text(
                        text = description,
                        color = Colors.colorScheme.textSecondary,
                        fontWeight = FontWeight.Normal,
                        modifier = Modifier
                            .padding(start = size2)
                            .wrapContentHeight(),
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }
            // A null date becomes an empty Text, so its size8 end padding still appears before the
            // arrow.
            Text(
                text = entityModel.date ?: "",
                color = Colors.colorScheme.textTertiary,
                fontWeight = FontWeight.Normal,
                modifier = Modifier
                    .padding(end = size8)
                    .wrapContentWidth(),
                style = MaterialTheme.typography.labelSmall,
            )
            // A null contentDescription leaves the arrow decorative, because the clickable row
            // already carries the action.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = size8)
                    .size(size24),
                tint = Colors.colorScheme.surfaceTertiary
            )
        }
    }
}


@Preview
@Composable
private fun CredentialIssuerPreview() = PreviewTheme {

}
