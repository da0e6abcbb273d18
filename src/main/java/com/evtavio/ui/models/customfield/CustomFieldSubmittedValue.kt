/*
 * Represents what a user submitted for one custom form field, with one subclass per field kind,
 * each carrying the field's name plus its own input, so a `when` over this sealed type can cover
 * every kind.
 */
package com.evtavio.ui.models.customfield

import com.evtavio.common.model.Country

/**
 * Each subclass overrides name with its own property and passes it up.
 */
sealed class CustomFieldSubmittedValue(open val name: String) {

    /**
     * valueMask defaults to null when no mask is given.
     */
    data class TextFieldSubmittedModel(
        override val name: String,
        val enteredText: String,
        val valueMask: String? = null
    ) : CustomFieldSubmittedValue(name)

    /**
     * The number and the country's ISO2 code are kept as separate fields.
     */
    data class PhoneFieldSubmittedModel(
        override val name: String,
        val enteredPhoneNumber: String,
        val selectedCountryISO2: String
    ) : CustomFieldSubmittedValue(name)

    /**
     * The date is stored as a String.
     */
    data class DatePickerSubmittedModel(
        override val name: String,
        val selectedDate: String
    ) : CustomFieldSubmittedValue(name)

    data class DropdownSubmittedModel(
        override val name: String,
        val selectedOption: DropdownOptionUIModel
    ) : CustomFieldSubmittedValue(name)

    data class CountryPickerSubmittedModel(
        override val name: String,
        val selectedCountry: Country
    ) : CustomFieldSubmittedValue(name)

    data class CheckboxSubmittedModel(
        override val name: String,
        val isChecked: Boolean
    ) : CustomFieldSubmittedValue(name)
}
