/*
 * Stored composable lambdas for ToggleSwitch samples: a round thumb in the surface color, and
 * checked and unchecked switches. The thumb passes the shared empty lambda as its content instead
 * of building its own.
 */
package com.evtavio.ui.components.buttons

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size28
import com.evtavio.ui.designsystem.size32

// The thumb surface has no content of its own.
internal val toggleSwitchThumbContent: @Composable () -> Unit = {}

/**
 * CircleShape turns the square size28 box into a circle filled with the scheme's surface color.
 */
internal val toggleSwitchThumb: @Composable () -> Unit = {
    Surface(
        modifier = Modifier.size(size28),
        shape = CircleShape,
        color = Colors.colorScheme.surface,
        content = toggleSwitchThumbContent,
    )
}

/**
 * Both switch samples use size32, so isChecked is the only thing that differs between them.
 */
internal val toggleSwitchCheckedContent: @Composable () -> Unit = {
    ToggleSwitch(
        isChecked = true,
        modifier = Modifier.size(size32),
    )
}

internal val toggleSwitchUncheckedContent: @Composable () -> Unit = {
    ToggleSwitch(
        isChecked = false,
        modifier = Modifier.size(size32),
    )
}
