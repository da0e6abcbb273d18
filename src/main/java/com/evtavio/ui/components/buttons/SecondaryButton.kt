/*
 * Draws a compact, fixed-height button with an optional leading icon and a one-line label, where
 * the fill and content colors both come from a ButtonStyle. The style is mapped twice, once to a
 * fill and once to a content color, and that content color is reused for the label, the icon tint
 * and, on outline styles, the border. The caller's modifier is extended with sizing, click
 * handling, clipping and the border, and the Surface carries the result; the previews show filled
 * and outlined styles with and without an icon.
 */
package com.evtavio.ui.components.buttons

import androidx.compose.foundation.MarqueeAnimationMode
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.sizeBorder
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.bounceClick
import com.evtavio.ui.utils.onDebounceClick

/**
 * onClick is the last parameter, so callers can pass it as a trailing lambda, as the previews do.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: ImageVector? = null,
    buttonStyle: ButtonStyle = ButtonStyle.Regular,
    shape: RoundedCornerShape = BoxShape.Rounded.large,
    onClick: () -> Unit,
) {
    // Outlined styles and Text get a transparent fill, so only their border and label show. The
    // when has no else branch, so a new ButtonStyle must be added here and in the next mapping
    // before this compiles.
    val backgroundColor = when (buttonStyle) {
        ButtonStyle.Regular -> Colors.colorScheme.primary
        ButtonStyle.RegularSecondary -> Colors.colorScheme.primaryContainer
        ButtonStyle.RegularOutlined -> Color.Transparent
        ButtonStyle.RegularOutlinedLight -> Color.Transparent
        ButtonStyle.Error -> Colors.colorScheme.error
        ButtonStyle.ErrorOutlined -> Color.Transparent
        ButtonStyle.Inactive -> Colors.colorScheme.onSurface
        ButtonStyle.InactiveOutlined -> Color.Transparent
        is ButtonStyle.Text -> Color.Transparent
    }

    // This color is also the icon tint and the border color. For example, ErrorOutlined gives the
    // error color to the label, the icon and the border on a transparent fill.
    val textColor = when (buttonStyle) {
        ButtonStyle.Regular -> Colors.colorScheme.onPrimary
        ButtonStyle.RegularSecondary -> Colors.colorScheme.primary
        ButtonStyle.RegularOutlined -> Colors.colorScheme.primary
        ButtonStyle.RegularOutlinedLight -> Colors.colorScheme.onboardingButtonColor
        ButtonStyle.Error -> Colors.colorScheme.onError
        ButtonStyle.ErrorOutlined -> Colors.colorScheme.error
        ButtonStyle.Inactive -> Colors.colorScheme.onPrimary
        ButtonStyle.InactiveOutlined -> Colors.colorScheme.onSurface
        is ButtonStyle.Text -> Colors.colorScheme.primary
    }

    // The caller's modifier comes first, so any size or padding it sets lies outside the fixed
    // size32 height. Clipping before clickable keeps the click indication inside the rounded
    // shape.
    val background = modifier
        .height(size32)
        .bounceClick()
        .clip(shape)
        .clickable(onClick = onDebounceClick { onClick() })
        .applyIf(ButtonStyle.isOutline(buttonStyle)) {
            // The border is drawn after the clip with the same shape, so it follows the rounded
            // edge. Its condition is ButtonStyle.isOutline for the chosen style.
            border(sizeBorder, textColor, shape)
        }

    // Surface gets no shape of its own, so its rounded corners come from the clip in the modifier
    // chain.
    Surface(
        modifier = background,
        color = backgroundColor,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = size16),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With no icon, the row holds only the label, which stays centered.
            icon?.let {
                Icon(
                    imageVector = icon,
                    contentDescription = text,
                    modifier = Modifier
                        .padding(end = size4)
                        .size(size20),
                    tint = textColor,
                )
            }
            // maxLines = 1 keeps the button one line tall. When the label is wider than the row,
            // the marquee scrolls it, starting at once instead of waiting for focus.
            Text(
                text = text,
                modifier = Modifier.basicMarquee(animationMode = MarqueeAnimationMode.Immediately),
                color = textColor,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}

@Preview
@Composable
private fun SecondaryButtonPreview() {
    PreviewTheme {
        SecondaryButton(
            text = "Create",
        ) {
        }
    }
}

/**
 * Shows the transparent fill with a primary-colored label and border.
 */
@Preview
@Composable
private fun SecondaryOutlinedButtonPreview() {
    PreviewTheme {
        SecondaryButton(
            text = "Create",
            buttonStyle = ButtonStyle.RegularOutlined,
        ) {
        }
    }
}

@Preview
@Composable
private fun SecondaryButtonIconPreview() {
    PreviewTheme {
        SecondaryButton(
            text = "Create",
            icon = Icons.Outlined.Add,
            buttonStyle = ButtonStyle.Regular,
        ) {
        }
    }
}

@Preview
@Composable
private fun SecondaryOutlinedIconButtonPreview() {
    PreviewTheme {
        SecondaryButton(
            text = "Create",
            icon = Icons.Outlined.Add,
            buttonStyle = ButtonStyle.RegularOutlined,
        ) {
        }
    }
}
