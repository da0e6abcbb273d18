/*
 * Renders a collapsible hint card: a header row with a light-bulb icon, the title and a down
 * arrow, plus a description that appears only while the card is open. One remembered boolean
 * drives both the description's visibility and the arrow's animated rotation, and tapping anywhere
 * on the card flips it. A single optional content color overrides both text colors, otherwise each
 * falls back to its own theme color.
 */
package com.evtavio.ui.components.info

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.bounceClick

/**
 * Shows the title at all times and the description only while open; the card starts open when
 * isOpenByDefault is true.
 */
@Composable
fun HintBox(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    backgroundColor: Color = Colors.colorScheme.tipBackground,
    contentColor: Color? = null,
    isOpenByDefault: Boolean = false
) {
    // The remember block has no key, so isOpenByDefault is read only on first composition; passing
    // a different value later does not reset the open state.
    var isOpen by remember { mutableStateOf(isOpenByDefault) }
    // The arrow animates to 180 degrees (pointing up) when open and back to 0 when closed, so it
    // follows each toggle rather than snapping.
    val rotation by animateFloatAsState(targetValue = if (isOpen) 180f else 0f)
    // A non-null contentColor gives title, icons and description the same color; with null the
    // title side uses onBackground and the description uses textSecondary.
    val titleContentColor = contentColor ?: Colors.colorScheme.onBackground
    val descriptionContentColor = contentColor ?: Colors.colorScheme.textSecondary

    // The clip comes before clickable in the chain, so the click indication and the Surface
    // background both stay inside the rounded shape.
    Surface(
        color = backgroundColor,
        modifier = modifier
            .bounceClick()
            .fillMaxWidth()
            .clip(shape = BoxShape.Rounded.standard)
            .clickable {
                isOpen = !isOpen
            },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(size16)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    ImageVector.vectorResource(id = R.drawable.ic_light_bulb),
                    contentDescription = "Light bulb icon",
                    modifier = Modifier.size(size20),
                    tint = titleContentColor
                )
                Spacer(modifier = Modifier.width(size8))
                // The weight of 1f lets the title take all width the two icons leave, which pins
                // the arrow to the right edge even for a short title.
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium,
                    color = titleContentColor,
                    modifier = Modifier.weight(1f)
                )
                Icon(
                    Icons.Filled.KeyboardArrowDown,
                    contentDescription = "Drop-Down Arrow",
                    modifier = Modifier.rotate(rotation),
                    tint = titleContentColor
                )
            }

            // The description text is left in or out of the layout by isOpen, so the card's height
            // changes as it opens and closes.
            AnimatedVisibility(
                visible = isOpen,
            ) {
                Text(
                    modifier = Modifier.padding(top = size8),
                    text = description,
                    style = MaterialTheme.typography.bodyMedium,
                    color = descriptionContentColor
                )
            }
        }
    }
}

@Composable
private fun TipBoxPreview() {
    PreviewTheme {
        // Uses the default tip background and no content color, and starts closed, so only the
        // header row is shown at first.
        HintBox(
            modifier = Modifier.padding(all = size16),
            title = "Remember this",
            description = "To be used when title is reference to something.",
        )
    }
}
