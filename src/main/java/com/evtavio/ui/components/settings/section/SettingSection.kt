/*
 * Draws one settings row: an optional icon, a bold title above a secondary description, and a
 * trailing right arrow, with a thin inset divider below. The caller's modifier comes first, then
 * padding, rounded clipping and, when onClick is given, a debounced click handler, so the press
 * ripple stays inside the rounded shape. Title and description come from string resources and the
 * icon from a drawable resource, all read from SettingSectionUIModel. Two previews render the row
 * with and without an icon.
 */
package com.evtavio.ui.components.settings.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.sizeBorder
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.text14
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding

@Composable
fun SettingSection(
    modifier: Modifier = Modifier,
    settingSectionUIModel: SettingSectionUIModel,
    onClick: (() -> Unit)? = null
) {
    // The outer Column stacks the clickable block and the divider, so the divider lies outside the
    // clipped, clickable area.
    Column {
        // The vertical padding added after clickable sits inside the touch target, while the size4
        // padding before clip stays outside it.
        Column(
            modifier = modifier.then(
                Modifier
                    .padding(all = size4)
                    .clip(BoxShape.Rounded.standard)
                    .applyIf(onClick != null) {
                        // onClick is still nullable inside this lambda, so it needs a safe call
                        // even though this branch only runs when it is non-null. onDebounceClick
                        // wraps it before clickable gets it.
                        clickable(onClick = onDebounceClick { onClick?.invoke() })
                    }
                    .padding(vertical = size2))
        ) {
            // This spacer and the one after the Row add 16 of space above and below the content,
            // inside the clickable area.
            Spacer(modifier = Modifier.padding(top = size16))
            Row(
                modifier = Modifier.padding(start = size16),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When iconResId is null, the image and its 8 end padding are left out, so the
                // title starts right at the 16 start inset.
                if (settingSectionUIModel.iconResId != null) {
                    Image(
                        painter = painterResource(id = settingSectionUIModel.iconResId),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = size8)
                            .size(size24)
                    )
                }
                // weight(1f) gives the text column all the width the icon and arrow leave free,
                // which pushes the arrow to the end edge.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(id = settingSectionUIModel.titleResId),
                        color = Colors.colorScheme.textPrimary,
                        style = MaterialTheme.typography.labelMedium.copy(
                            fontSize = text14,
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                    Text(
                        text = stringResource(id = settingSectionUIModel.descriptionResId),
                        color = Colors.colorScheme.textSecondary,
                        fontWeight = FontWeight.Normal,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
                // The arrow is decorative, so it has no content description. Its 20 end padding
                // mirrors the divider's 20 start inset.
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = size20)
                        .size(size24),
                    tint = Colors.colorScheme.surfaceTertiary
                )
            }
            Spacer(modifier = Modifier.padding(top = size16))
        }

        // The divider starts 20 in from the start edge and runs to the end. It uses the background
        // color, so it reads as a gap between rows.
        HorizontalDivider(
            thickness = sizeBorder,
            color = Colors.colorScheme.background,
            modifier = Modifier.padding(start = size20)
        )
    }
}

@Composable
@PreviewScreenSizes
private fun SettingSectionPreview() {
    Box(contentAlignment = Alignment.TopStart) {
        SettingSection(
            modifier = Modifier,
            settingSectionUIModel = SettingSectionUIModel(
                titleResId = R.string.ks3UI_settings_title,
                descriptionResId = R.string.ks3UI_settings_description,
                iconResId = R.drawable.icon_gear
            ),
            onClick = {}
        )
    }
}

/**
 * This preview leaves out iconResId and relies on its default, which shows the branch without an
 * icon.
 */
@Composable
@PreviewScreenSizes
private fun SettingSectionNoIconPreview() {
    Box(contentAlignment = Alignment.TopStart) {
        SettingSection(
            modifier = Modifier,
            settingSectionUIModel = SettingSectionUIModel(
                titleResId = R.string.ks3UI_settings_title,
                descriptionResId = R.string.ks3UI_settings_description,
            ),
            onClick = {}
        )
    }
}
