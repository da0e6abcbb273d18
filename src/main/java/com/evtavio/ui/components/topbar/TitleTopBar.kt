/*
 * Lays out a top bar as one row: a bold title takes all the width not used by up to two optional
 * action slots placed after it. The title colour comes from the design system's colour scheme, and
 * a flag picks the light or dark one. A fixed gap comes before the second action only when that
 * action is present. The four previews render each combination of present and absent actions.
 */
package com.evtavio.ui.components.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size8

/**
 * A null action slot draws nothing; isLightTextColor true picks the light title colour and false
 * picks the dark one.
 */
@Composable
fun TitleTopBar(
    title: String,
    modifier: Modifier = Modifier,
    actionButton1: @Composable (() -> Unit)? = null,
    actionButton2: @Composable (() -> Unit)? = null,
    isLightTextColor: Boolean = true,
) {
    // The title takes the width left beside the actions, so the row is not drawn over it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = size8),
        verticalAlignment = Alignment.Top
    ) {
        // A long title is cut to one line with an ellipsis at the width left beside the actions.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = if (isLightTextColor) Colors.colorScheme.topBarTitleTextColorLight else Colors.colorScheme.topBarTitleTextColorDark,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.headlineMedium,
        )
        // The outer row aligns its children to the top, so this nested row overrides that and
        // centres the actions vertically within the row's height.
        Row(
            modifier = Modifier.align(Alignment.CenterVertically),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            actionButton1?.invoke()
            // The size16 gap belongs to the second action, so with only actionButton2 set the
            // actions still start with that gap, and with only actionButton1 set there is no gap.
            actionButton2?.let {
                Spacer(modifier = Modifier.width(size16))
                it()
            }
        }
    }
}

@Preview
@Composable
private fun TitleTopBarPreview() {
    PreviewTheme {
        TitleTopBar(title = "New password")
    }
}

@Preview
@Composable
private fun TitleTopBarOneActionPreview() {
    PreviewTheme {
        TitleTopBar(
            title = "New password",
            actionButton1 = {
                Text(text = "1")
            }
        )
    }
}

/**
 * Shows the gap being drawn even though no first action comes before it.
 */
@Preview
@Composable
private fun TitleTopBarSecondActionPreview() {
    PreviewTheme {
        TitleTopBar(
            title = "New password",
            actionButton2 = {
                Text(text = "2")
            }
        )
    }
}

@Preview
@Composable
private fun TitleTopBarTwoActionsPreview() {
    PreviewTheme {
        TitleTopBar(
            title = "New password",
            actionButton1 = {
                Text(text = "1")
            },
            actionButton2 = {
                Text(text = "2")
            }
        )
    }
}
