/*
 * Draws a checkbox made of a small rounded box, with optional caller content placed after it in a
 * row. Its fill and border colors animate between theme colors whenever isChecked changes. It
 * keeps no state of its own: a tap only calls onChecked with the negated isChecked, so the caller
 * must store that value and pass it back before the box changes. The error flag replaces the
 * border color.
 */
package com.evtavio.ui.components.buttons

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.scaleIn
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size22
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.sizeBorder
import com.evtavio.ui.models.BoxShape

/**
 * The modifier argument styles the box only, and rowModifier styles the surrounding row. The row
 * always wraps its content width.
 */
@Composable
fun CheckBox(
    modifier: Modifier = Modifier,
    rowModifier: Modifier = Modifier,
    isChecked: Boolean = false,
    onChecked: (Boolean) -> Unit = {},
    isError: Boolean = false,
    content: (@Composable () -> Unit)? = null,
) {
    // When checked the fill is primary, otherwise onPrimary. The color animates between the two
    // instead of jumping.
    val color by animateColorAsState(
        if (isChecked) Colors.colorScheme.primary else Colors.colorScheme.onPrimary,
        label = "color",
    )

    val borderColor by animateColorAsState(
        if (isChecked) Colors.colorScheme.primaryContainer else Colors.colorScheme.background,
        label = "borderColor",
    )

    Row(
        modifier = rowModifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The error color wins over the animated border color, whatever isChecked is. Clipping
        // comes before the background and clickable, so the fill and the touch ripple stay inside
        // the rounded size22 shape.
        Box(
            modifier = modifier
                .border(
                    sizeBorder,
                    if (isError) Colors.colorScheme.error else borderColor,
                    BoxShape.Rounded.small
                )
                .shadow(
                    elevation = size2,
                    shape = BoxShape.Rounded.small,
                    spotColor = Colors.colorScheme.shadow,
                )
                .size(size22)
                .clip(BoxShape.Rounded.small)
                .background(color)
                .clickable { onChecked(!isChecked) },
        ) {
            Column(modifier = Modifier.align(Alignment.Center)) {
                AnimatedVisibility(
                    isChecked,
                    enter = scaleIn(initialScale = 0.5f),
                    exit = shrinkOut(shrinkTowards = Alignment.Center),
                ) {

                }
            }
        }

        // With no content, no padded box is added and the row is only as wide as the checkbox.
        if(content != null){
            Box(
                modifier = Modifier.padding(start = size8)
            ) {
                content()
            }
        }
    }
}

/**
 * Shows the defaults: unchecked, no error and no content.
 */
@Preview
@Composable
private fun CheckBoxPreview() {
    PreviewTheme {
        CheckBox()
    }
}

@Preview
@Composable
private fun CheckBoxSelectedPreview() {
    PreviewTheme {
        CheckBox(
            isChecked = true
        )
    }
}

@Preview
@Composable
private fun CheckBoxErrorPreview() {
    PreviewTheme {
        CheckBox(
            isError = true
        )
    }
}

/**
 * Shows the size8 start padding between a checked box and its text label.
 */
@Preview
@Composable
private fun CheckBoxTextSelectedPreview() {
    PreviewTheme {
        CheckBox(
            isChecked = true,
            content = {
                Text(text = "default text")
            }
        )
    }
}
