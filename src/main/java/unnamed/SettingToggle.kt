/*
 * Shows a padded row with a title and a switch whose checked state is held locally, seeded from
 * isSelected and reset whenever isSelected changes, so a tap flips the switch at once and then
 * reports the new value to onToggle.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.components.buttons.ToggleSwitch
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.utils.padding

@Composable
fun SettingToggle(
    modifier: Modifier = Modifier,
    title: String,
    isSelected: Boolean,
    onToggle: (Boolean) -> Unit,
) {
    // This is keyed on nothing, so only the first isSelected seeds it.
    val state = remember { mutableStateOf(isSelected) }

    // Keep the local state in sync when the caller changes the selection
    LaunchedEffect(isSelected) { state.value = isSelected }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.padding(size20),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(title, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface)
        // The weighted spacer takes the free width, pushing the switch to the row's end.
        Spacer(Modifier.weight(1f))

        // The handler is rebuilt only when onToggle changes; local state is set first, so the
        // switch moves even if the caller never passes a new isSelected.
        ToggleSwitch(isChecked = state.value, onCheckedChange = remember(onToggle){{
            state.value = it
            onToggle(it)
        }})
    }
}

@Preview
@Composable
private fun SettingTogglePreview() = PreviewTheme {
    SettingToggle(title = "toggle", isSelected = false, onToggle = {})
}
