/*
 * Draws a rounded settings card showing an icon, a bold title, an optional description and an
 * optional right-pointing arrow, and the whole card responds to taps. Every parameter feeds
 * straight into one child of a single Row, and no state is kept between recompositions. The
 * caller's onClick is passed through onDebounceClick before it reaches clickable, so the card
 * never calls it directly. A preview renders the card with two-line text.
 */
package com.evtavio.ui.components.settings.title

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size48
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.bounceClick
import com.evtavio.ui.utils.onDebounceClick

/**
 * Only title, icon and onClick are required; leaving description null shows the title alone, and
 * showArrow defaults to true.
 */
@Composable
fun LargeDescriptionButton(
    modifier: Modifier = Modifier,
    title: String,
    description: String? = null,
    icon: ImageVector,
    showArrow: Boolean = true,
    onClick: () -> Unit
) {
    // The clip comes before background and clickable, so both the surface colour and the touch
    // feedback follow the large rounded shape rather than a square outline.
    Box(
        modifier = modifier
            .bounceClick()
            .clip(BoxShape.Rounded.large)
            .background(Colors.colorScheme.surface)
            .clickable(onClick = onDebounceClick { onClick() })

        ,
        contentAlignment = Alignment.TopStart
    ) {
        // Because the Column takes all the leftover width, SpaceBetween has no spare space to
        // place between children, so the gaps come from the padding inside the texts.
        Row(
            modifier = Modifier.padding(horizontal = size20, vertical = size16),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title doubles as the image's content description, so accessibility services read
            // the title for the icon.
            Image(
                imageVector = icon,
                contentDescription = title,
                modifier = Modifier.size(size48)
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The 16 start padding is the only gap between the icon and the text, because the
                // Row adds no spacing of its own.
                Text(
                    text = title,
                    modifier = Modifier.padding(start = size16),
                    style = MaterialTheme.typography.titleMedium,
                    color = Colors.colorScheme.textPrimary,
                    fontWeight = FontWeight.Bold,
                )
                // The check is for null only, so an empty string still draws a Text with its 4 top
                // padding under the title.
                if (description != null) {
                    Text(
                        text = description,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = size16, top = size4),
                        style = MaterialTheme.typography.bodyMedium,
                        color = Colors.colorScheme.textSecondary
                    )
                }

            }
            // The column above takes the width the Row has left over, so the arrow sits at the end.
            Spacer(modifier = Modifier)
            // With showArrow false, the weighted Column still fills the rest of the row, so the
            // text width grows instead of leaving a blank slot.
            if (showArrow) {
                // The down arrow rotated to point right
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
    }
}

/**
 * Both strings contain a line break, so the preview shows how a multi-line title and description
 * wrap beside the icon.
 */
@Preview
@Composable
private fun LargeDescriptionButtonPreview() {
    PreviewTheme {
        LargeDescriptionButton(
            title = "404 is where the fun begins.\n404 is where the fun begins.",
            description = "404 is where the fun begins.\n404 is where the fun begins.",
            icon = ImageVector.vectorResource(R.drawable.ic_email_icon),
            showArrow = true,
            onClick = {}
        )

    }
}
