/*
 * Shows a text description inside a box with rounded corners and the theme background color. The
 * caller's modifier wraps the clipped, colored area. The two previews show a one-line text and a
 * longer multi-line passcode rule list.
 */
package com.evtavio.ui.components.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.models.BoxShape

@Composable
fun SimpleDescriptionBox(
    modifier: Modifier = Modifier,
    description: String
) {
    // The caller's modifier comes first in the chain, so padding passed in (as the long preview
    // does) falls outside the clipped, colored area rather than inside it.
    Box(
        modifier = modifier
            .clip(BoxShape.Rounded.standard)
            .background(Colors.colorScheme.background),
        contentAlignment = Alignment.Center
    ) {
        // The text fills the width and carries its own size16 padding, so the background extends
        // past the text by that inset. Its lines stay start-aligned despite the box's Center
        // alignment.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(size16),
            text = description,
            color = Colors.colorScheme.textPrimary,
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

@Composable
@Preview
private fun SimpleDescriptionBoxPreview() {
    SimpleDescriptionBox(description = "This is a simple description box")
}

@Composable
@Preview
private fun SimpleDescriptionLongBoxPreview() {
    // Text shows each "\n" as a line break. The escaped quote, dollar sign and backslash make the
    // special-character list appear literally.
    SimpleDescriptionBox(
        modifier = Modifier.padding(size16),
        description =
        "The passcode must contain at a minimum: \n\n" +
                "8 characters minimum\n" +
                "1 upper case letter\n" +
                "1 lower case letter\n" +
                "1 digit\n" +
                "1 special character !\"#\$%&'()*+,-./:;<=>?@[\\]^_`{|}~"
    )
}
