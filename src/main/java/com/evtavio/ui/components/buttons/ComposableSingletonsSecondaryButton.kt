/*
 * Holds stored composable lambdas that each render SecondaryButton with fixed sample text and an
 * empty click handler. The four samples differ on two points: the regular or the
 * ButtonStyle.RegularOutlined style, and with or without the Add icon.
 */
package com.evtavio.ui.components.buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evtavio.ui.designsystem.size8

/**
 * Padding comes before wrapContentWidth, so the size8 padding sits outside the width the button
 * shrinks to fit.
 */
internal val secondaryButtonContent: @Composable () -> Unit = {
    SecondaryButton(
        modifier = Modifier
            .padding(size8)
            .wrapContentWidth(),
        text = "Secondary",
        onClick = {},
    )
}

/**
 * fillMaxWidth stretches the outlined sample to the full width its parent allows, unlike the
 * wrapped regular sample.
 */
internal val secondaryButtonOutlinedContent: @Composable () -> Unit = {
    SecondaryButton(
        modifier = Modifier
            .padding(size8)
            .fillMaxWidth(),
        text = "Secondary Outlined",
        buttonStyle = ButtonStyle.RegularOutlined,
        onClick = {},
    )
}

/**
 * No width modifier is added, so SecondaryButton decides the width of the icon samples.
 */
internal val secondaryButtonWithIconContent: @Composable () -> Unit = {
    SecondaryButton(
        modifier = Modifier
            .padding(size8),
        text = "Secondary",
        icon = Icons.Default.Add,
        onClick = {},
    )
}

internal val secondaryButtonOutlinedWithIconContent: @Composable () -> Unit = {
    SecondaryButton(
        modifier = Modifier
            .padding(size8),
        text = "Secondary Outlined",
        icon = Icons.Default.Add,
        buttonStyle = ButtonStyle.RegularOutlined,
        onClick = {},
    )
}
