/*
 * Draws one settings row with a title, an optional secondary value and a trailing arrow icon,
 * inside a rounded area that can be tapped only when a click handler is given. The previews below
 * show it with a short value, a very long value and no value.
 */
package com.evtavio.ui.components.settings.title

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.MarqueeAnimationMode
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
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding

@Composable
fun SettingTitle(
    modifier: Modifier = Modifier,
    title: String,
    value: String? = null,
    onClick: (() -> Unit)? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifier order matters: the outer size4 padding comes before clip and clickable, so it
        // stays outside the tap area. The size16 padding comes after them, so the rounded ripple
        // and the hit area include it.
        Row(
            modifier = Modifier
                .padding(size4)
                .clip(BoxShape.Rounded.large)
                .applyIf(onClick != null) {
                    // applyIf adds clickable only when onClick is non-null, so a row without a
                    // handler has no click behaviour. The safe call is still needed because the
                    // lambda captures the nullable parameter.
                    clickable(onClick = onDebounceClick { onClick?.invoke() })
                }
                .padding(size16),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1F) gives the title whatever width is left after the value and icon are
            // measured. With maxLines = 1, an overflowing title scrolls at once instead of
            // wrapping.
            Text(
                modifier = Modifier
                    .weight(1F)
                    .basicMarquee(animationMode = MarqueeAnimationMode.Immediately),
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Normal,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            value?.let {
                // This Text has no weight and no maxLines, so it is measured before the weighted
                // title and can wrap. A long value can therefore squeeze the title's space.
                Text(
                    modifier = Modifier
                        .padding(end = size8)
                        .wrapContentWidth(),
                    text = it,
                    color = Colors.colorScheme.textSecondary,
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.titleSmall
                )
            }

            // The arrow is drawn even when onClick is null. contentDescription = null marks it as
            // decorative for accessibility.
            Icon(
                modifier = Modifier
                    .padding(end = size8)
                    .size(size24),
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = null,
                tint = Colors.colorScheme.surfaceTertiary
            )
        }

    }
}

@Preview("Setting Title With Value")
@Composable
private fun SettingTitleWithValuePreview() {
    PreviewTheme {
        SettingTitle(title = "Title", value = "Value", onClick = {})
    }
}

@Preview("Setting Title With Long Value")
@Composable
private fun SettingTitleWithLongValuePreview() {
    PreviewTheme {
        // Shows the case where the value alone is wider than the space the row offers.
        SettingTitle(title = "Title", value = "Value_Value_Value_Value_Value_Value_Value_Value_Value_Value", onClick = {})
    }
}

@Preview("Setting Title No Value")
@Composable
private fun SettingTitleNoValuePreview() {
    PreviewTheme {
        SettingTitle(title = "Title", onClick = {})
    }
}
