/*
 * Renders a vertical info block made of an optional image, an optional title and an optional
 * description, with three previews of different field combinations. Each of the three parts is
 * drawn only when its argument is non-null, so all-null arguments give an empty column. The parts
 * always appear in the same order: image, then title, then description. The image takes the title
 * as its accessibility text. Colours and spacing come from the design-system values.
 */
package com.evtavio.ui.components.info

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size280

/**
 * Callers choose the content; only the description's colour and weight can be changed, while the
 * title style is fixed.
 */
@Composable
fun InfoBoxLarge(
    modifier: Modifier = Modifier,
    image: Painter? = null,
    imageSize: Dp = size280,
    title: String? = null,
    description: String? = null,
    descriptionTextColor: Color = Colors.colorScheme.textSecondary,
    descriptionTextFontWeight: FontWeight = FontWeight.Normal
) {
    // Horizontal centering affects only children narrower than the column: the image, and a
    // description shorter than one line.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (image != null) {
            // The modifier order matters. The size is set first, so the 16 bottom padding falls
            // inside imageSize and shrinks the painted area. For example, at 280 the image draws
            // in about 280 by 264. When the title is null, contentDescription is null and the
            // image counts as decorative.
            Image(
                painter = image,
                contentDescription = title,
                modifier = Modifier
                    .size(imageSize)
                    .padding(bottom = size16)
            )
        }

        if (title != null) {
            // fillMaxWidth together with TextAlign.Start left-aligns the title across the full
            // column width, even though the column centres its children.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = Colors.colorScheme.textPrimary,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.titleLarge
            )
        }

        if (description != null) {
            // The top padding is applied even when no image or title sits above, so a description
            // shown alone still starts 16 below the column top.
            Text(
                text = description,
                modifier = Modifier.padding(top = size16),
                color = descriptionTextColor,
                fontWeight = descriptionTextFontWeight,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

/**
 * Previews every field, with the description colour and weight overridden.
 */
@Preview(showBackground = true)
@Composable
private fun InfoBoxAllFieldsPreview() {
    PreviewTheme {
        InfoBoxLarge(
            modifier = Modifier.padding(16.dp),
            image = painterResource(id = R.drawable.illustration_font_official),
            title = "Verified by the Example Studio Team",
            description = "This font is verified to originate from the official creator or organization listed as the author. It has undergone additional review by the Example Studio team to ensure authenticity.",
            descriptionTextColor = Colors.colorScheme.textPrimary,
            descriptionTextFontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Only the title appears here; the description weight has no visible effect because no description
 * is passed.
 */
@Preview(showBackground = true)
@Composable
private fun InfoBoxOnlyTitlePreview() {
    PreviewTheme {
        InfoBoxLarge(
            modifier = Modifier.padding(16.dp),
            title = "Verified by the Example Studio Team",
            descriptionTextFontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Shows the description alone, so both its top padding and its centering when shorter than the
 * width are visible.
 */
@Composable
@Preview(showBackground = true)
private fun InfoBoxOnlyTextPreview() {
    PreviewTheme {
        InfoBoxLarge(
            modifier = Modifier.padding(16.dp),
            description = "This font is verified to originate from the official creator or organization listed as the author. It has undergone additional review by the Example Studio team to ensure authenticity.",
            descriptionTextColor = Colors.colorScheme.textPrimary
        )
    }
}
