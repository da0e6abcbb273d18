/*
 * Draws a settings row with a title on the left and a radio button pushed to the end, with the
 * whole rounded row tappable. The caller owns the selection: a local copy of isSelected drives the
 * button, is re-synced whenever isSelected changes, and taps only report a requested value through
 * onSelectionChange.
 */
package com.evtavio.ui.components.settings.selection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding

@Composable
fun SettingRadioSelection(
    modifier: Modifier = Modifier,
    title: String,
    isSelected:Boolean,
    onSelectionChange: (Boolean) -> Unit
) {
    // remember keeps only the first isSelected, so without the effect below later changes from the
    // caller would never reach the button.
    val isCheckedState = remember { mutableStateOf(isSelected) }
    // Keyed on isSelected, this re-runs and copies each new value once composition finishes.
    LaunchedEffect(isSelected) {
        isCheckedState.value = isSelected
    }
    return FlowRow(modifier
        .padding(size4)
        .clip(BoxShape.Rounded.large)
        .clickable {
            // Reports the flipped value without changing the local state, so the row only
            // changes when the caller updates isSelected.
            onSelectionChange(!isCheckedState.value)
        }
        .padding(size16),
        horizontalArrangement = Arrangement.SpaceBetween) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )
        // Weight takes the free space left on the line, pushing the button to the end.
        Spacer(modifier = Modifier.weight(1f))
        // Whatever value the button reports goes straight to the caller, the same way as a row
        // tap.
        SelectionRadioButton(isSelected = isCheckedState.value, onSelectionChange = { onSelectionChange(it) })
    }
}

@Preview
@Composable
private fun SettingRadioSelectionPreview() {
    PreviewTheme {
        // The empty callback means tapping in the preview never changes the shown state.
        SettingRadioSelection(title = "OFF", isSelected = true, onSelectionChange = {})
    }
}
