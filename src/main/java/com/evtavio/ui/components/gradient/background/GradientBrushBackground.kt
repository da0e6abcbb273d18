package com.evtavio.ui.components.gradient.background

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Top-to-bottom background of the dark screens (home tabs, onboarding, captures): deep navy to near black. */
val darkGradientBrushBackground: Brush = Brush.verticalGradient(listOf(Color(0xFF1C2A4A), Color(0xFF0B1020)))

/** The light counterpart: pale blue-grey to white. */
val lightGradientBrushBackground: Brush = Brush.verticalGradient(listOf(Color(0xFFDDE3F0), Color(0xFFFFFFFF)))
