package com.evtavio.ks3common.models.flowsubmission

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The sealed base class for a submitted custom field.
 * @property name The name of the field.
 */
@Serializable
sealed class CustomFieldSubmission {
    abstract val name: String
    /**
     * This class contains all of the submitted information for a checkbox field.
     * @property name The name of the field.
     * @property isChecked Whether the checkbox was checked or not.
     */
    @Serializable
    @SerialName("checkbox_submitted_model")
    data class CheckboxSubmittedModel (
        override val name: String,
        val isChecked: Boolean
    ) : CustomFieldSubmission()

    /**
     * This class contains all of the submitted information for a text field.
     * @property name The name of the field.
     * @property enteredText The text that was entered.
     * @property valueMask The mask used in the entry (if any)
     */
    @Serializable
    @SerialName("text_field_submitted_model")
    data class TextFieldSubmittedModel (
        override val name: String,
        val enteredText: String,
        val valueMask: String? = null
    ) : CustomFieldSubmission()

    /**
     * This class contains all of the submitted information for a dropdown field.
     * @property name The name of the field.
     * @property selectedOption The option that was selected.
     */
    @Serializable
    @SerialName("dropdown_submitted_model")
    data class DropdownSubmittedModel (
        override val name: String,
        val selectedOption: String
    ) : CustomFieldSubmission()

    /**
     * This class contains all of the submitted information for a country picker field.
     * @property name The name of the field.
     * @property selectedCountry The selected country.
     */
    @Serializable
    @SerialName("country_picker_submitted_model")
    data class CountryPickerSubmittedModel (
        override val name: String,
        val selectedCountry: String
    ) : CustomFieldSubmission()

    /**
     * This class contains all of the submitted information for a phone field.
     * @property name The name of the field.
     * @property selectedCountryISO2 The ISO2 code of the country the number belongs to
     * @property enteredPhoneNumber The number that was entered
     */
    @Serializable
    @SerialName("phone_field_submitted_model")
    data class PhoneFieldSubmittedModel (
        override val name: String,
        val enteredPhoneNumber: String,
        val selectedCountryISO2: String
    ) : CustomFieldSubmission()

    /**
     * This class contains all of the submitted information for a date picker field.
     * @property name The name of the field.
     * @property selectedDate The date that was selected.
     */
    @Serializable
    @SerialName("date_picker_submitted_model")
    data class DatePickerSubmittedModel (
        override val name: String,
        val selectedDate: String
    ) : CustomFieldSubmission()
}
