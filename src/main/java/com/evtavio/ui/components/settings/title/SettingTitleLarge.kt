/*
 * Draws a settings row with a one-line title beside a right-arrow icon, and an optional secondary
 * description beneath it. The outer column is rounded and becomes clickable only when a handler is
 * passed. The handler runs through the debounce wrapper rather than directly. Three previews cover
 * a short description, long title and description text, and no description.
 */
package com.evtavio.ui.components.settings.title

import androidx.compose.foundation.MarqueeAnimationMode
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding

@Composable
fun SettingTitleLarge(
    modifier: Modifier = Modifier,
    title: String,
    description: String? = null,
    onClick: (() -> Unit)? = null
) {
    // Modifier order matters: the first padding sits outside the clip and the click area, so it
    // acts as a margin. The clip then bounds the ripple to the rounded shape, and the last padding
    // lies inside the clickable region, so the whole padded block responds to taps.
    Column(
        modifier = modifier
            .padding(size4)
            .clip(BoxShape.Rounded.large)
            // Only clickable when a click handler is provided
            .applyIf(onClick != null) {
                clickable(
                    onClick = onDebounceClick { onClick?.invoke() }
                )
            }
            .padding(size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title only the width the icon leaves over, so the icon is never
            // pushed out. With maxLines 1, a title that overflows scrolls through the marquee at
            // once rather than waiting to be focused.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .basicMarquee(animationMode = MarqueeAnimationMode.Immediately),
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Normal,
                maxLines = 1
            )

            // The icon is decorative, so it has no content description. It is drawn whether or not
            // onClick is set. Its bottom padding shifts it upward within the vertically centred
            // row.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = size8)
                    .size(size24),
                tint = Colors.colorScheme.surfaceTertiary
            )
        }
        
        // A null description drops both the text and its top spacing. Without maxLines, a long
        // description wraps onto as many lines as it needs.
        if (description != null) {
            Text(
                modifier = Modifier
                    .padding(top = size4)
                    .wrapContentWidth(),
                text = description,
                color = Colors.colorScheme.textSecondary,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

@Preview
@Composable
private fun SettingTitleLargeWithValuePreview() {
    PreviewTheme {
        SettingTitleLarge(
            title = "User Name",
            description = "user@example.com",
            onClick = {}
        )
    }
}

/**
 * With these strings, the title overflows and scrolls in the marquee, while the description wraps
 * under it.
 */
@Preview
@Composable
private fun SettingTitleLargeWithLongValuePreview() {
    PreviewTheme {
        SettingTitleLarge(
            title = "Very Long Setting Name That Might Overflow",
            description = "Very long value that should be wrapped or truncated properly",
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun SettingTitleLargeNoValuePreview() {
    PreviewTheme {
        SettingTitleLarge(
            title = "Setting Without Value",
            description = null,
            onClick = {}
        )
    }
}
