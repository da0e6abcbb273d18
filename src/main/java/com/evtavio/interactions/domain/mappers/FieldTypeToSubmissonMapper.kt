/*
 * Converts a submitted custom field value from the UI into the matching submission model, with one
 * branch per subtype. Each branch keeps the field name and reduces richer selections to plain
 * values: the picked country becomes its ISO2 code and the picked dropdown option becomes its key.
 */
package com.evtavio.interactions.domain.mappers

import com.evtavio.ks3common.models.flowsubmission.CustomFieldSubmission
import com.evtavio.ui.models.customfield.CustomFieldSubmittedValue

/**
 * The when has no else branch, so adding a new subtype needs a new branch here before this
 * compiles.
 */
fun CustomFieldSubmittedValue?.toSubmission(): CustomFieldSubmission? = when (this) {
    is CustomFieldSubmittedValue.CheckboxSubmittedModel -> CustomFieldSubmission.CheckboxSubmittedModel(name, isChecked)
    is CustomFieldSubmittedValue.CountryPickerSubmittedModel -> CustomFieldSubmission.CountryPickerSubmittedModel(
        name,
        selectedCountry.iso2
    )

    is CustomFieldSubmittedValue.DatePickerSubmittedModel -> CustomFieldSubmission.DatePickerSubmittedModel(
        name,
        selectedDate
    )

    is CustomFieldSubmittedValue.DropdownSubmittedModel -> CustomFieldSubmission.DropdownSubmittedModel(
        name,
        selectedOption.key
    )

    is CustomFieldSubmittedValue.PhoneFieldSubmittedModel -> CustomFieldSubmission.PhoneFieldSubmittedModel(
        name,
        enteredPhoneNumber,
        selectedCountryISO2
    )

    is CustomFieldSubmittedValue.TextFieldSubmittedModel -> CustomFieldSubmission.TextFieldSubmittedModel(
        name, enteredText, valueMask
    )

    // A null input yields null, so callers can map optional values without checking first.
    null -> null
}
