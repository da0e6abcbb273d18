/*
 * Renders a horizontally centered column that can hold an image, a bold title and a
 * secondary-colored description, drawing each one only when its argument is non-null, in that
 * fixed order. Three private light/dark previews show it with different combinations of arguments.
 */
package com.evtavio.ui.components.info

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size80

@Composable
fun InfoBox(
    modifier: Modifier = Modifier,
    image: ImageVector? = null,
    title: String? = null,
    description: String? = null
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title doubles as the image's content description, so an image shown without a title
        // has no accessibility label.
        image?.let {
            // The bottom padding comes after the fixed size, so it takes its space out of the
            // image's box rather than adding to the box.
            Image(
                imageVector = it,
                contentDescription = title,
                modifier = Modifier
                    .size(size80)
                    .padding(bottom = size16),
            )
        }

        title?.let {
            Text(
                text = title,
                color = Colors.colorScheme.textPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
        }

        // The top padding is applied even when no title is shown, so a lone description still
        // starts with that gap.
        description?.let {
            Text(
                text = description,
                color = Colors.colorScheme.textSecondary,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.padding(top = size12)
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun InfoBoxAllFieldsPreview() {
    // The previews run inside PreviewTheme so that the theme values read by InfoBox are available.
    PreviewTheme {
        InfoBox(
            image = Icons.Default.Person,
            title = "Share "
        )
    }
}

@PreviewLightDark
@Composable
private fun InfoBoxOnlyTitlePreview() {
    PreviewTheme {
        InfoBox(
            title = "Share "
        )
    }
}

@PreviewLightDark
@Composable
private fun InfoBoxOnlyTextPreview() {
    PreviewTheme {
        InfoBox(
            title = "Share ",
            description = "You will find your emoji list here"
        )
    }
}
