/*
 * Draws a tappable icon centred in a rounded, filled box that can cast a shadow. The modifier
 * chain applies its steps in order, so shadow, clip, background and the click handler each act on
 * the rounded shape. Clicks reach the caller only through the onDebounceClick wrapper.
 */
package com.evtavio.ui.components.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size10
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.bounceClick
import com.evtavio.ui.utils.onDebounceClick

/**
 * The remember call has no keys, so the shape is built once and reused on recomposition.
 */
@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    contentDescription: String?,
    tint: Color = Colors.colorScheme.surface,
    background: Color = Colors.colorScheme.textSecondary,
    hideShadows: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Large rounded shape with its corners widened to size32
    val shape: CornerBasedShape = remember { BoxShape.Rounded.large.copy(CornerSize(size32)) }

    // The shadow must come before clip, or the clip would cut off the shadow drawn outside the
    // bounds. Background and clickable come after clip, so the fill and the touch ripple stay
    // inside the rounded shape.
    Box(
        modifier = modifier
            .bounceClick()
            .applyIf(hideShadows.not()) {
                // This block goes to applyIf with the negated hideShadows flag, so passing true
                // asks for no shadow.
                shadow(
                    elevation = size2,
                    shape = shape,
                    spotColor = Colors.colorScheme.onSurface
                )
            }
            .clip(shape)
            .background(background)
            .clickable(onClick = onDebounceClick(onClick = onClick)),
        contentAlignment = Alignment.Center
    ) {
        // The Box has no size of its own and wraps this Icon. Its size is therefore the icon size
        // plus size10 of padding on each side.
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier
                .padding(size10),
            tint = tint
        )
    }
}

/**
 * Renders an empty PreviewTheme in both light and dark modes.
 */
@Composable
@PreviewLightDark
private fun IconButtonPreview() {
    PreviewTheme {

    }
}

@Composable
@PreviewLightDark
private fun IconButton32Preview() {
    PreviewTheme {

    }
}

@Composable
@PreviewLightDark
private fun IconButton40Preview() {
    PreviewTheme {

    }
}
