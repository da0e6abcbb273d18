/*
 * Decides whether one form field's submitted value is acceptable. Optional fields pass without any
 * check. Required fields are checked according to their type. Email and phone checks are handed to
 * the injected use cases. A submitted value of the wrong kind counts as invalid. CombinedField
 * recurses into each of its children. Any type not listed passes.
 */
package com.evtavio.interactions.domain.workflow

import androidx.compose.ui.text.input.KeyboardType
import com.evtavio.common.usecase.ValidateEmailUseCase
import com.evtavio.common.usecase.ValidatePhoneNumberUseCase
import com.evtavio.ui.models.customfield.CustomFieldModel
import com.evtavio.ui.models.customfield.CustomFieldSubmittedValue
import com.evtavio.ui.models.customfield.CustomFieldType
import javax.inject.Inject

class ValidateCustomFieldUseCase @Inject constructor(
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val validatePhoneNumberUseCase: ValidatePhoneNumberUseCase
) {
    operator fun invoke(customFieldModel: CustomFieldModel): Boolean {

        // An optional field passes even with a malformed value. For a CombinedField this means its
        // children are not examined at all.
        if (!customFieldModel.isRequired) {
            return true
        }

        return when (customFieldModel.type) {
            is CustomFieldType.TextField -> {
                val submittedValue = customFieldModel.submittedValue
                    // A null submitted value, or one of another subclass, makes the field invalid.
                    as? CustomFieldSubmittedValue.TextFieldSubmittedModel ?: return false

                val textFieldType = customFieldModel.type as? CustomFieldType.TextField
                // Email fields are checked only by validateEmailUseCase, so any regex on the field
                // is not applied.
                if (textFieldType?.keyboardType == KeyboardType.Email) {
                    validateEmailUseCase(submittedValue.enteredText)
                } else if (textFieldType?.keyboardType == KeyboardType.Password) {
                    // Passwords are accepted when not empty, without further checks
                    submittedValue.enteredText.isNotEmpty()
                } else {
                    // Regex.matches needs the whole text to match. For example, "[0-9]+" rejects
                    // "12a". After that, blank text such as "   " still fails. Password fields
                    // skip both steps, so "   " passes there.
                    textFieldType
                        ?.regex
                        ?.let { regex ->
                            if (!Regex(regex).matches(submittedValue.enteredText)) return false
                        }
                    submittedValue.enteredText.isNotBlank()
                }
            }

            is CustomFieldType.PhoneField -> {
                val submittedValue = customFieldModel.submittedValue
                    as? CustomFieldSubmittedValue.PhoneFieldSubmittedModel ?: return false

                // The selected country's ISO2 code is passed along with the number.
                validatePhoneNumberUseCase(
                    submittedValue.enteredPhoneNumber,
                    submittedValue.selectedCountryISO2
                )
            }

            is CustomFieldType.Dropdown -> {
                val submittedValue = customFieldModel.submittedValue
                    as? CustomFieldSubmittedValue.DropdownSubmittedModel ?: return false
                submittedValue.selectedOption.key.isNotBlank()
            }

            is CustomFieldType.Checkbox -> {
                val submittedValue = customFieldModel.submittedValue
                    as? CustomFieldSubmittedValue.CheckboxSubmittedModel ?: return false
                // A required checkbox is valid only when it is ticked.
                submittedValue.isChecked
            }

            is CustomFieldType.DatePicker -> {
                val submittedValue = customFieldModel.submittedValue
                    as? CustomFieldSubmittedValue.DatePickerSubmittedModel ?: return false
                // Only non-blank text is required here. The date format is not checked.
                submittedValue.selectedDate.isNotBlank()
            }

            is CustomFieldType.CombinedField -> {
                // Each child is judged by its own isRequired flag, so an optional child always
                // passes. map validates every child before all combines the results. For example,
                // a required empty child plus a valid one yields false.
                val combinedType = customFieldModel.type
                    as? CustomFieldType.CombinedField ?: return false
                // Sub-fields are evaluated, and the combined field passes only when all of them pass
                combinedType.combinedFields
                    .map { subField -> invoke(subField) }
                    .all { isValid -> isValid }
            }

            else -> true
        }
    }
}
