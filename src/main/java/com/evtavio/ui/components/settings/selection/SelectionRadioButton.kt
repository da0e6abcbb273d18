package com.evtavio.ui.components.settings.selection

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.sizeBorder
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.padding

/**
 * Selection radio button.
 *
 * @param modifier [Modifier].
 * @param isSelected Whether the radio button is selected.
 * @param onSelectionChange The selection change callback function.
 *
 */
@Composable
fun SelectionRadioButton(
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    onSelectionChange: (Boolean) -> Unit
) {

    // Seeded once from isSelected and kept in step with it by the effect below; a tap only
    // redraws the button once the caller updates isSelected.
    val state: MutableState<Boolean> = remember { mutableStateOf(isSelected) }

    // Every time the isSelected param updates,
    // monitor it and update the actual state value.
    LaunchedEffect(isSelected) {
        // Runs only when isSelected changes, and after composition, so a new value from the caller
        // shows one frame later and overwrites any local toggle.
        state.value = isSelected
    }

    // The shadow comes before the clip so it is not cut off. The clip comes before clickable so
    // the ripple stays within the round shape.
    Box(
        modifier = modifier
            .size(size24)
            .shadow(
                elevation = size2,
                shape = BoxShape.Round.standard,
                spotColor = Colors.colorScheme.shadow,
            )
            .clip(BoxShape.Round.standard)
            .clickable {
                // Reports the flipped value without changing the local state, so the callback gets
                // the new value and the button only changes when the caller updates isSelected.
                onSelectionChange(!state.value)
            }
            .background(Colors.colorScheme.surface)
            .border(
                width = sizeBorder,
                color = if (state.value) {
                    Colors.colorScheme.primaryContainer
                } else {
                    Colors.colorScheme.surfaceTertiary
                },
                shape = BoxShape.Round.standard,
            )
            .applyIf(state.value) {
                // Drawn after the thin border, so when selected this wide ring covers it.
                border(
                    width = size8,
                    color = Colors.colorScheme.primary,
                    shape = BoxShape.Round.standard,
                )
            }


    )
}


// region [ Preview ]

/**
 * Preview for [SelectionRadioButton] when not selected.
 *
 */
@Preview(showBackground = true)
@Composable
private fun SelectionRadioButtonUnselectedPreview() {
    PreviewTheme {
        SelectionRadioButton(
            modifier = Modifier.padding(size16),
            onSelectionChange = {}
        )
    }
}

/**
 * Preview for [SelectionRadioButton] when already selected.
 *
 */
@Preview(showBackground = true)
@Composable
private fun SelectionRadioButtonSelectedPreview() {
    PreviewTheme {
        SelectionRadioButton(
            modifier = Modifier.padding(size16),
            isSelected = true,
            onSelectionChange = {}
        )
    }
}

// endregion [ Preview ]
