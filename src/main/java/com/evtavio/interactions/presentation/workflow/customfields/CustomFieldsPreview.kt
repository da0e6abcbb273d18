/*
 * Renders the fields of the demo1 custom form as a preview, stacked top to bottom in a Column on a
 * Surface. For each field, a check on its type picks the matching field composable and passes it
 * the model, the narrowed type and a shared padding modifier. All event callbacks are empty
 * lambdas, so the preview shows layout and not behaviour.
 */
package com.evtavio.interactions.presentation.workflow.customfields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.models.customfield.CustomFieldType
import com.evtavio.ui.models.customfield.CustomFormUIModelDemos
import com.evtavio.ui.utils.padding

@Preview
@Composable
internal fun CustomFieldsPreview() {
    Surface {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Held in one value so the last-index check below compares against the same list that
            // is being iterated.
            val fields = CustomFormUIModelDemos.demo1.fields

            // isLast is true only for the final entry; of the branches below, only the combined,
            // phone and text fields receive it.
            fields.forEachIndexed { index, customFieldUIModel ->
                val isLast = index == fields.lastIndex
                // Every field gets the same vertical padding, so the gap between two neighbours is
                // size24 below one plus size20 above the next.
                val modifier: Modifier = Modifier.padding(
                    top = size20,
                    bottom = size24,
                )
                // Binding the type in the when lets each branch pass it on as its narrowed
                // subclass; a type not listed falls to the else branch and draws nothing, padding
                // included.
                when (val type = customFieldUIModel.type) {
                    is CustomFieldType.CountryPicker -> CustomCountryPickerField(
                        modifier = modifier,
                        customFieldModel = customFieldUIModel,
                        type = type
                    ) {}

                    is CustomFieldType.Checkbox -> CustomCheckboxField(
                        modifier = modifier,
                        customFieldModel = customFieldUIModel,
                        type = type
                    ) {}

                    is CustomFieldType.CombinedField -> CustomCombinedField(
                        modifier = modifier,
                        customFieldModel = customFieldUIModel,
                        onEnterSubFieldValue = {},
                        type = type,
                        isLastFieldInList = isLast
                    )

                    is CustomFieldType.DatePicker -> CustomDatePickerField(
                        modifier = modifier,
                        customFieldModel = customFieldUIModel,
                        type = type
                    ) {}

                    is CustomFieldType.Dropdown -> CustomDropdownField(
                        modifier = modifier,
                        customFieldModel = customFieldUIModel,
                        type = type
                    ) {}

                    is CustomFieldType.PhoneField -> CustomPhoneNumberField(
                        modifier = modifier,
                        customFieldModel = customFieldUIModel,
                        type = type,
                        isLastFieldInList = isLast
                    ) {}

                    is CustomFieldType.TextField -> CustomTextField(
                        modifier = modifier,
                        customFieldModel = customFieldUIModel,
                        onEnterFieldValue = {},
                        type = type,
                        isLastFieldInList = isLast
                    )

                    else -> Unit
                }
            }
        }
    }
}
