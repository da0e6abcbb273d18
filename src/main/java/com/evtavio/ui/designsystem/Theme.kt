package com.evtavio.ui.designsystem

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Typography as MaterialTypography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

private fun TextStyle.withAppFont() = copy(fontFamily = fontFamily)

private val AppTypography = MaterialTypography().run {
    copy(
        displayLarge = displayLarge.withAppFont(), displayMedium = displayMedium.withAppFont(),
        displaySmall = displaySmall.withAppFont(), headlineLarge = headlineLarge.withAppFont(),
        headlineMedium = headlineMedium.withAppFont(), headlineSmall = headlineSmall.withAppFont(),
        titleLarge = titleLarge.withAppFont(), titleMedium = titleMedium.withAppFont(),
        titleSmall = titleSmall.withAppFont(), bodyLarge = bodyLarge.withAppFont(),
        bodyMedium = bodyMedium.withAppFont(), bodySmall = bodySmall.withAppFont(),
        labelLarge = labelLarge.withAppFont(), labelMedium = labelMedium.withAppFont(),
        labelSmall = labelSmall.withAppFont(),
    )
}

/** The app theme: sets [Colors.colorScheme] to the light or dark scheme and gives MaterialTheme the same roles. */
@Composable
fun KS3HolderAgentTheme(isDark: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val scheme = if (isDark) DarkColorScheme else LightColorScheme
    Colors.colorScheme = scheme
    val material = if (isDark) {
        darkColorScheme(
            primary = scheme.primary, onPrimary = scheme.onPrimary, primaryContainer = scheme.primaryContainer,
            background = scheme.background, onBackground = scheme.onBackground, surface = scheme.surface,
            onSurface = scheme.onSurface, error = scheme.error, onError = scheme.onError,
            errorContainer = scheme.errorContainer,
        )
    } else {
        lightColorScheme(
            primary = scheme.primary, onPrimary = scheme.onPrimary, primaryContainer = scheme.primaryContainer,
            background = scheme.background, onBackground = scheme.onBackground, surface = scheme.surface,
            onSurface = scheme.onSurface, error = scheme.error, onError = scheme.onError,
            errorContainer = scheme.errorContainer,
        )
    }
    MaterialTheme(colorScheme = material, typography = AppTypography, content = content)
}

/** True while the dark scheme is in force. */
@Composable
fun isDarkColorScheme(): Boolean = Colors.colorScheme.isDark

/** Wraps a preview in the theme and a Scaffold; the content gets the Scaffold's inner padding. */
@Composable
fun PreviewTheme(isDark: Boolean = isSystemInDarkTheme(), content: @Composable (PaddingValues) -> Unit) {
    KS3HolderAgentTheme(isDark) {
        Scaffold(containerColor = Colors.colorScheme.background) { paddings -> content(paddings) }
    }
}
