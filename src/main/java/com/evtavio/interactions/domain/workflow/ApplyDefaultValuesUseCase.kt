/*
 * Fills in each field's submitted value from its configured default, so a form opens
 * pre-populated, and returns a new list in the same order. The field type decides where the
 * default comes from and which kind of submitted value is built. Checkboxes and country pickers
 * always get a value. Date pickers, dropdowns, text fields and any other types are left as they
 * are when no default exists. Combined fields are handled one level deep: their text sub-fields
 * get their own defaults, and the parent gets the joined text.
 */
package com.evtavio.interactions.domain.workflow

import com.evtavio.common.model.Country
import com.evtavio.ui.models.customfield.CustomFieldModel
import com.evtavio.ui.models.customfield.CustomFieldSubmittedValue
import com.evtavio.ui.models.customfield.CustomFieldType
import javax.inject.Inject

class ApplyDefaultValuesUseCase @Inject constructor() {
    operator fun invoke(fields: List<CustomFieldModel>): List<CustomFieldModel> {
        // Maps one-to-one, so the result has the same size and order as the input.
        return fields.map { field -> applyDefaultToField(field) }
    }

    private fun applyDefaultToField(field: CustomFieldModel): CustomFieldModel {
        when (field.type) {
            is CustomFieldType.Checkbox -> {
                // A missing isCheckedByDefault flag counts as unchecked, so every checkbox ends up
                // with an explicit submitted value that replaces any earlier one.
                val checked = (field.type as? CustomFieldType.Checkbox)?.isCheckedByDefault == true
                return field.copy(
                    submittedValue = CustomFieldSubmittedValue.CheckboxSubmittedModel(
                        name = field.key,
                        isChecked = checked
                    )
                )
            }

            is CustomFieldType.CountryPicker -> {
                // Without a configured country the picker falls back to
                // Country.getDefaultCountry(), so it never ends up without a selection.
                val country = (field.type as? CustomFieldType.CountryPicker)?.defaultSelectedCountry?: Country.getDefaultCountry()
                return field.copy(
                    submittedValue = CustomFieldSubmittedValue.CountryPickerSubmittedModel(
                        name = field.key,
                        selectedCountry = country
                    )
                )
            }

            is CustomFieldType.DatePicker -> {
                // With no default date the field is returned untouched and keeps any value it
                // already had.
                val date = (field.type as? CustomFieldType.DatePicker)?.defaultSelectedDate
                    ?: return field
                return field.copy(
                    submittedValue = CustomFieldSubmittedValue.DatePickerSubmittedModel(
                        name = field.key,
                        selectedDate = date
                    )
                )
            }

            is CustomFieldType.Dropdown -> {
                // Same rule as the date picker: without a default option the field keeps its
                // current state.
                val option = (field.type as? CustomFieldType.Dropdown)?.defaultOption
                    ?: return field
                return field.copy(
                    submittedValue = CustomFieldSubmittedValue.DropdownSubmittedModel(
                        name = field.key,
                        selectedOption = option
                    )
                )
            }

            is CustomFieldType.TextField -> {
                // A text field takes its default from the field itself, not from its type. The
                // type's valueMask is carried over as the submitted valueMask.
                val defaultValue = field.defaultValue ?: return field
                return field.copy(
                    submittedValue = CustomFieldSubmittedValue.TextFieldSubmittedModel(
                        name = field.key,
                        enteredText = defaultValue,
                        valueMask = (field.type as? CustomFieldType.TextField)?.valueMask
                    )
                )
            }

            is CustomFieldType.CombinedField -> {
                val combined = field.type as? CustomFieldType.CombinedField ?: return field
                // Only text sub-fields contribute, in their declared order, and a missing default
                // adds nothing; for sub-field defaults "12", null and "34" the parent text becomes
                // "1234".
                val concatenatedValue = combined.combinedFields
                    .filter { it.type is CustomFieldType.TextField }
                    .joinToString("") { it.defaultValue ?: "" }
                // Text sub-fields that have a default get their own submitted value with their own
                // mask; all other sub-fields pass through unchanged.
                val updatedFields = combined.combinedFields.map { sub ->
                    if (sub.type is CustomFieldType.TextField && sub.defaultValue != null) {
                        sub.copy(
                            submittedValue = CustomFieldSubmittedValue.TextFieldSubmittedModel(
                                name = sub.key,
                                enteredText = sub.defaultValue,
                                valueMask = (sub.type as? CustomFieldType.TextField)?.valueMask
                            )
                        )
                    } else sub
                }

                // The type is rebuilt around the updated sub-fields, and the joined text spans
                // several sub-fields, so the combined submitted value carries no mask.
                return field.copy(
                    type = CustomFieldType.CombinedField(updatedFields),
                    submittedValue = CustomFieldSubmittedValue.TextFieldSubmittedModel(
                        name = field.key,
                        enteredText = concatenatedValue,
                        valueMask = null
                    )
                )
            }

            else -> return field
        }
    }
}
