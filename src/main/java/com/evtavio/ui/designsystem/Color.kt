package com.evtavio.ui.designsystem

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/** Colour roles that the app's screens read through [Colors.colorScheme]. */
@Immutable
data class KS3ColorScheme(
    val isDark: Boolean,
    val background: Color,
    val onBackground: Color,
    val backgroundGradient: Color,
    val surface: Color,
    val surfaceSecondary: Color,
    val surfaceTertiary: Color,
    val onSurface: Color,
    val primary: Color,
    val onPrimary: Color,
    val primaryContainer: Color,
    val primaryBtnColor: Color,
    val outlinedBtnTextColor: Color,
    val onboardingButtonColor: Color,
    val inActive: Color,
    val error: Color,
    val onError: Color,
    val errorContainer: Color,
    val success: Color,
    val warning: Color,
    val appOrange: Color,
    val shadow: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textTertiary: Color,
    val topBarTitleTextColorLight: Color,
    val topBarTitleTextColorDark: Color,
    val tipBackground: Color,
    val pidCardBackground: Color,
    val neutralV4: Color,
    val idColor1: Color,
    val idColor2: Color,
    val idColor3: Color,
    val idColor4: Color,
)

val MutedBlue = Color(0xFF5B6B8C)
private val Orange = Color(0xFFF26A1B)
private val Navy = Color(0xFF14213D)
private val White = Color(0xFFFFFFFF)

val LightColorScheme = KS3ColorScheme(
    isDark = false,
    background = Color(0xFFF5F6FA),
    onBackground = Navy,
    backgroundGradient = Color(0xFFDDE3F0),
    surface = White,
    surfaceSecondary = Color(0xFFEDEFF5),
    surfaceTertiary = Color(0xFFE1E5EE),
    onSurface = Navy,
    primary = Navy,
    onPrimary = White,
    primaryContainer = Color(0xFFDCE3F5),
    primaryBtnColor = Navy,
    outlinedBtnTextColor = Navy,
    onboardingButtonColor = White,
    inActive = Color(0xFFA7AEBD),
    error = Color(0xFFC62828),
    onError = White,
    errorContainer = Color(0xFFFDE3E3),
    success = Color(0xFF2E7D32),
    warning = Color(0xFFB26A00),
    appOrange = Orange,
    shadow = Color(0x33000000),
    textPrimary = Navy,
    textSecondary = Color(0xFF4A5568),
    textTertiary = Color(0xFF7A8394),
    topBarTitleTextColorLight = Navy,
    topBarTitleTextColorDark = White,
    tipBackground = Color(0xFFFFF4E5),
    pidCardBackground = Color(0xFFE8EEF9),
    neutralV4 = Color(0xFF8C94A6),
    idColor1 = Color(0xFF2F5DA8),
    idColor2 = Color(0xFF2E8B57),
    idColor3 = Color(0xFF8E44AD),
    idColor4 = Color(0xFFB5651D),
)

val DarkColorScheme = KS3ColorScheme(
    isDark = true,
    background = Color(0xFF0F1420),
    onBackground = Color(0xFFE8ECF4),
    backgroundGradient = Color(0xFF1C2640),
    surface = Color(0xFF1A2130),
    surfaceSecondary = Color(0xFF232C3D),
    surfaceTertiary = Color(0xFF2C364A),
    onSurface = Color(0xFFE8ECF4),
    primary = Color(0xFFE8ECF4),
    onPrimary = Navy,
    primaryContainer = Color(0xFF2A3A5C),
    primaryBtnColor = Color(0xFFE8ECF4),
    outlinedBtnTextColor = Color(0xFFE8ECF4),
    onboardingButtonColor = Color(0xFF232C3D),
    inActive = Color(0xFF596275),
    error = Color(0xFFEF5350),
    onError = Color(0xFF1A0000),
    errorContainer = Color(0xFF4A1C1C),
    success = Color(0xFF66BB6A),
    warning = Color(0xFFFFB74D),
    appOrange = Color(0xFFFF8A3D),
    shadow = Color(0x66000000),
    textPrimary = Color(0xFFF1F3F8),
    textSecondary = Color(0xFFB7BFCE),
    textTertiary = Color(0xFF8A93A6),
    topBarTitleTextColorLight = Navy,
    topBarTitleTextColorDark = White,
    tipBackground = Color(0xFF3A2E1A),
    pidCardBackground = Color(0xFF22304A),
    neutralV4 = Color(0xFF9AA3B5),
    idColor1 = Color(0xFF5C8BD6),
    idColor2 = Color(0xFF4CAF7A),
    idColor3 = Color(0xFFB07CC6),
    idColor4 = Color(0xFFD9924C),
)

/**
 * The app's colours. [colorScheme] is snapshot state: [KS3HolderAgentTheme] sets it, composables that read it
 * recompose when the theme changes, and plain code (mappers, use cases) reads the current one.
 */
object Colors {
    var colorScheme: KS3ColorScheme by mutableStateOf(LightColorScheme)
}
