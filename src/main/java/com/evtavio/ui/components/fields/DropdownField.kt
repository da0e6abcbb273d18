package com.evtavio.ui.components.fields

import androidx.compose.material3.MenuAnchorType as ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.evtavio.ui.R
import com.evtavio.ui.components.selection.ItemSelectionBottomSheet
import com.evtavio.ui.models.customfield.DropdownOptionUIModel

/**
 * A dropdown field composable that provides a text field with dropdown functionality.
 * 
 * @param modifier Modifier for the dropdown field
 * @param value The currently selected value
 * @param defaultOption The default value to show when no option is selected
 * @param placeholder The placeholder text to show when the field is empty
 * @param title The label for the field
 * @param errorText Error message to display if there's a validation error
 * @param options List of options to show in the selection bottom sheet
 * @param onOptionSelected Callback invoked when an option is selected
 */
@Composable
fun DropdownField(
    modifier: Modifier = Modifier,
    title: String? = null,
    value: String? = null,
    defaultOption: String? = null,
    placeholder: String? = null,
    errorText: String? = null,
    options: List<DropdownOptionUIModel>,
    onOptionSelected: (option: DropdownOptionUIModel) -> Unit
) {
    // The same state drives both the dropdown box expansion and the selection sheet
    var isSheetOpen by remember { mutableStateOf(false) }
    // Remembered outside the isSheetOpen branch, so one sheet state is kept across openings rather
    // than recreated each time the sheet appears.
    val sheetState = rememberModalBottomSheetState()

    // Both the box's own expand toggle and the trailing icon write isSheetOpen, so either can open
    // the sheet.
    ExposedDropdownMenuBox(
        expanded = isSheetOpen,
        onExpandedChange = { isSheetOpen = it },
        modifier = modifier,
    ) {
        // Read-only with a no-op onValueChange, so the text changes only through the caller's
        // value. The shown text falls back from value to defaultOption, then to the generic select
        // string.
        PrimaryTextField(
            modifier = Modifier
                .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryEditable, true),
            value = value ?: defaultOption
            ?: stringResource(R.string.ks3UI_workflow_custom_dropdown_select),
            onValueChanged = {},
            title = title,
            hint = placeholder,
            errorText = errorText,
            readOnly = true,
            textFieldIconBehavior = TextFieldIconBehavior.Icon(
                icon = ImageVector.vectorResource(R.drawable.ic_arrow_down),
                onClick = { isSheetOpen = true }
            )
        )

        if (isSheetOpen) {
            // A pick clears isSheetOpen before forwarding the option, so the sheet leaves
            // composition whether the user picks or dismisses.
            ItemSelectionBottomSheet(
                sheetState = sheetState,
                title = stringResource(R.string.ks3UI_workflow_selection_select),
                onDismissRequest = { isSheetOpen = false },
                items = options,
                onItemSelected = {
                    isSheetOpen = false
                    onOptionSelected(it)
                }
            )
        }
    }
}
