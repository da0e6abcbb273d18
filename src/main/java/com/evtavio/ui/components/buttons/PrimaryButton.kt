/*
 * Renders a Compose button whose fill, content color, border and padding are chosen from a
 * ButtonStyle plus the enabled and loading flags, followed by previews of the style and flag
 * combinations. PrimaryButton first resolves a background color and a content color by style, dims
 * them to 0.7 alpha when disabled, and wraps onClick in a remembered guard that drops clicks while
 * disabled or loading. That guard is passed through onDebounceClick to a clickable Surface. Inside
 * the Surface, a loader replaces the icon and text while loading. Each preview calls PrimaryButton
 * inside PreviewTheme with one state.
 */
package com.evtavio.ui.components.buttons

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.designsystem.size52
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.sizeBorder
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.bounceClick
import com.evtavio.ui.utils.onDebounceClick

/**
 * The caller's modifier starts the chain, so the fixed size52 height, clipping and click handling
 * are added after anything the caller set. The Surface stays clickable in every state; a disabled
 * or loading button only differs in that debouncedClick skips onClick.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: ImageVector? = null,
    loading: Boolean = false,
    enabled: Boolean = true,
    buttonStyle: ButtonStyle = ButtonStyle.RegularOutlined,
    buttonShape: BoxShape = BoxShape.Rounded,
    onClick: () -> Unit
) {
    // Background fill per style. ErrorOutlined, InactiveOutlined and Text are transparent, so
    // their look comes entirely from the content color and, for outline styles, the border.
    var onboardingColor = when (buttonStyle) {
        ButtonStyle.RegularOutlinedLight -> Colors.colorScheme.onboardingButtonColor
        ButtonStyle.Regular -> Colors.colorScheme.primaryBtnColor
        ButtonStyle.RegularSecondary -> Colors.colorScheme.primaryContainer
        ButtonStyle.RegularOutlined -> Colors.colorScheme.appOrange
        ButtonStyle.Error -> Colors.colorScheme.error
        ButtonStyle.ErrorOutlined -> Color.Transparent
        ButtonStyle.Inactive -> Colors.colorScheme.inActive
        ButtonStyle.InactiveOutlined -> Color.Transparent
        is ButtonStyle.Text -> Color.Transparent
    }
    // Only filled styles are dimmed here; outline styles (per ButtonStyle.isOutline) and Text keep
    // their transparent fill. For example, a disabled Regular button gets primaryBtnColor with
    // alpha set to 0.7. copy replaces the alpha rather than scaling it.
    if (enabled.not() && ButtonStyle.isOutline(buttonStyle).not() && buttonStyle !is ButtonStyle.Text) {
        onboardingColor = onboardingColor.copy(alpha = 0.7F)
    }
    // Content color, later used for the loader, icon and text, and also for the border of outline
    // styles. For Text, takeIf turns isRed = false into null, so the elvis falls back to
    // appOrange; isRed = true gives error.
    var primaryColor = when (buttonStyle) {
        ButtonStyle.RegularOutlinedLight -> Colors.colorScheme.primary
        ButtonStyle.Regular -> Colors.colorScheme.onPrimary
        ButtonStyle.RegularSecondary -> Colors.colorScheme.primary
        ButtonStyle.RegularOutlined -> Colors.colorScheme.outlinedBtnTextColor
        ButtonStyle.Error -> Colors.colorScheme.onError
        ButtonStyle.ErrorOutlined -> Colors.colorScheme.error
        ButtonStyle.Inactive -> Colors.colorScheme.onPrimary
        ButtonStyle.InactiveOutlined -> Colors.colorScheme.onSurface
        is ButtonStyle.Text -> buttonStyle.isRed.takeIf { it }?.let { Colors.colorScheme.error }
            ?: Colors.colorScheme.appOrange
    }
    // Unlike the fill, the content color is dimmed for every style, including Text and the outline
    // styles. The border of an outline style is therefore also drawn at 0.7 alpha when disabled.
    if (enabled.not()) {
        primaryColor = primaryColor.copy(alpha = 0.7F)
    }

    // Keyed on onClick, enabled and loading so the lambda is rebuilt whenever any of them changes;
    // without the keys it would keep the first values it captured and could still fire while
    // loading.
    val debouncedClick = remember(onClick, enabled, loading) {
        {
            if (enabled && !loading) {
                onClick()
            }
        }
    }

    // Order matters: bounceClick is added only when the button is enabled and not loading, clip
    // comes before clickable so the touch feedback follows buttonShape.standard, and the border is
    // drawn last with the same shape.
    Surface(
        modifier = modifier
            .height(size52)
            .applyIf(enabled && loading.not()) { bounceClick() }
            .clip(buttonShape.standard)
            .clickable(onClick = onDebounceClick(onClick = debouncedClick))
            .applyIf(ButtonStyle.isOutline(buttonStyle)) { border(sizeBorder, primaryColor, buttonShape.standard) },
        color = onboardingColor
    ) {
        // A local copy, so the RegularOutlined override below affects only the icon and text
        // branch. The loader keeps primaryColor.
        var contentColor = primaryColor
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (loading) {
                FadeLoader(
                    color = contentColor,
                    size = FadeLoaderSize.Small
                )
            } else {
                // RegularOutlined draws its icon and text in textPrimary, while its border still
                // uses primaryColor (outlinedBtnTextColor). The override replaces the color dimmed
                // above, so the text of a disabled RegularOutlined button is not dimmed.
                if (buttonStyle == ButtonStyle.RegularOutlined) {
                    contentColor = Colors.colorScheme.textPrimary
                }
                // When disabled, the tint is set to 0.7 alpha. For most styles contentColor
                // already has that alpha, so the value is unchanged; for RegularOutlined this dims
                // the textPrimary override.
                if (icon != null) {
                    Icon(
                        imageVector = icon,
                        contentDescription = text,
                        modifier = Modifier.size(size32),
                        tint = if (enabled) contentColor else contentColor.copy(alpha = 0.7F)
                    )
                }
                // Padding cases: with an icon and non-blank text, an 8 start gap separates them.
                // Without an icon, non-Text styles get 16 on both sides. Text styles without an
                // icon, and icon buttons with blank text, get no padding.
                Text(
                    text,
                    modifier = Modifier
                        .applyIf(icon != null && text.isNotBlank()) { padding(start = size8) }
                        .applyIf(icon == null && (buttonStyle is ButtonStyle.Text).not()) {
                            padding(horizontal = size16)
                        },
                    color = contentColor,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Each preview below renders one style and flag combination inside PreviewTheme, with a no-op
 * onClick.
 */
@Preview
@Composable
private fun PrimaryButtonPreview() {
    PreviewTheme {
        PrimaryButton(text = "Continue", buttonStyle = ButtonStyle.Regular, onClick = {})
    }
}

@Preview
@Composable
private fun RegularSecondaryButtonPreview() {
    PreviewTheme {
        PrimaryButton(text = "Continue", buttonStyle = ButtonStyle.RegularSecondary, onClick = {})
    }
}

/**
 * In the loading state, FadeLoader replaces the text, and the Surface keeps its size52 height.
 */
@Preview
@Composable
private fun PrimaryButtonLoadingPreview() {
    PreviewTheme {
        PrimaryButton(text = "Continue", loading = true, buttonStyle = ButtonStyle.Regular, onClick = {})
    }
}

/**
 * Disabled Regular shows both dimming steps: the fill and the text are each at 0.7 alpha.
 */
@Preview
@Composable
private fun PrimaryButtonNotEnabledPreview() {
    PreviewTheme {
        PrimaryButton(text = "Continue", enabled = false, buttonStyle = ButtonStyle.Regular, onClick = {})
    }
}

@Preview
@Composable
private fun OutlinedButtonPreview() {
    PreviewTheme {
        PrimaryButton(text = "Continue", buttonStyle = ButtonStyle.RegularOutlined, onClick = {})
    }
}

@Preview
@Composable
private fun OutlinedButtonLoadingPreview() {
    PreviewTheme {
        PrimaryButton(text = "Continue", loading = true, buttonStyle = ButtonStyle.RegularOutlined, onClick = {})
    }
}

@Preview
@Composable
private fun OutlinedNotEnabledButtonPreview() {
    PreviewTheme {
        PrimaryButton(text = "Continue", enabled = false, buttonStyle = ButtonStyle.RegularOutlined, onClick = {})
    }
}

@Preview
@Composable
private fun OutlinedButtonIconPreview() {
    PreviewTheme {
        PrimaryButton(
            text = "Continue",
            icon = Icons.Default.Add,
            buttonStyle = ButtonStyle.RegularOutlined,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun ErrorButtonPreview() {
    PreviewTheme {
        PrimaryButton(text = "Delete", buttonStyle = ButtonStyle.Error, onClick = {})
    }
}

@Preview
@Composable
private fun ErrorButtonLoadingPreview() {
    PreviewTheme {
        PrimaryButton(text = "Delete", loading = true, buttonStyle = ButtonStyle.Error, onClick = {})
    }
}

@Preview
@Composable
private fun ErrorNotEnabledButtonPreview() {
    PreviewTheme {
        PrimaryButton(text = "Delete", enabled = false, buttonStyle = ButtonStyle.Error, onClick = {})
    }
}

@Preview
@Composable
private fun ErrorOutlinedButtonPreview() {
    PreviewTheme {
        PrimaryButton(text = "Delete", buttonStyle = ButtonStyle.ErrorOutlined, onClick = {})
    }
}

@Preview
@Composable
private fun ErrorOutlinedNotEnabledButtonPreview() {
    PreviewTheme {
        PrimaryButton(text = "Delete", enabled = false, buttonStyle = ButtonStyle.ErrorOutlined, onClick = {})
    }
}

@Preview
@Composable
private fun InactiveButtonPreview() {
    PreviewTheme {
        PrimaryButton(text = "Continue", buttonStyle = ButtonStyle.Inactive, onClick = {})
    }
}

@Preview
@Composable
private fun OnboardingButtonPreview() {
    PreviewTheme {
        PrimaryButton(text = "Continue", buttonStyle = ButtonStyle.RegularOutlinedLight, onClick = {})
    }
}

@Preview
@Composable
private fun InactiveOutlinedButtonPreview() {
    PreviewTheme {
        PrimaryButton(text = "Continue", buttonStyle = ButtonStyle.InactiveOutlined, onClick = {})
    }
}

/**
 * Text style with isRed = false, drawn in appOrange with no fill, border or horizontal padding.
 */
@Preview
@Composable
private fun TextButtonPreview() {
    PreviewTheme {
        PrimaryButton(text = "Continue", buttonStyle = ButtonStyle.Text(isRed = false), onClick = {})
    }
}

@Preview
@Composable
private fun TextButtonDisabledPreview() {
    PreviewTheme {
        PrimaryButton(
            text = "Continue",
            enabled = false,
            buttonStyle = ButtonStyle.Text(isRed = false),
            onClick = {}
        )
    }
}

/**
 * isRed = true switches the Text style's content color to error.
 */
@Preview
@Composable
private fun TextButtonRedPreview() {
    PreviewTheme {
        PrimaryButton(text = "Delete", buttonStyle = ButtonStyle.Text(isRed = true), onClick = {})
    }
}

/**
 * Blank text with an icon exercises the icon-only path: the Text composable is still emitted, but
 * it gets no padding.
 */
@Preview
@Composable
private fun IconButtonPreview() {
    PreviewTheme {
        PrimaryButton(
            text = "",
            icon = Icons.Default.Add,
            buttonStyle = ButtonStyle.Regular,
            onClick = {}
        )
    }
}
