package com.evtavio.ui.components.buttons

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evtavio.ui.designsystem.Colors

/** An on/off switch in the app's colours: the orange track when on, the inactive one when off. */
@Composable
fun ToggleSwitch(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    Switch(
        modifier = modifier,
        checked = isChecked,
        onCheckedChange = onCheckedChange,
        enabled = enabled,
        thumbContent = toggleSwitchThumb,
        colors = SwitchDefaults.colors(
            checkedTrackColor = Colors.colorScheme.appOrange,
            checkedBorderColor = Colors.colorScheme.appOrange,
            uncheckedTrackColor = Colors.colorScheme.inActive,
            uncheckedBorderColor = Colors.colorScheme.inActive,
        ),
    )
}
