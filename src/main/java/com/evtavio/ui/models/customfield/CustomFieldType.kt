/*
 * Models the closed set of custom form field kinds, each holding the defaults and rules its input
 * needs. Being sealed, it lets a `when` cover every kind with no else branch, and CombinedField
 * nests CustomFieldModel lists.
 */
package com.evtavio.ui.models.customfield

import androidx.compose.ui.text.input.KeyboardType
import com.evtavio.common.model.Country

sealed class CustomFieldType {

    data object None : CustomFieldType()

    data class DatePicker(
        val defaultSelectedDate: String? = null,
        val dateFormat: String? = "dd MMM, yyyy"
    ) : CustomFieldType()

    data class CountryPicker(
        val defaultSelectedCountry: Country = Country.defaultCountry
    ) : CustomFieldType()

    /**
     * allOptions defaults to the same list as options unless given separately. defaultOption is
     * not checked to appear in either list.
     */
    data class Dropdown(
        val defaultOption: DropdownOptionUIModel? = null,
        val options: List<DropdownOptionUIModel>,
        val allOptions: List<DropdownOptionUIModel> = options
    ) : CustomFieldType()

    data class PhoneField(
        val defaultSelectedCountry: Country = Country.defaultCountry
    ) : CustomFieldType()

    data class CombinedField(
        val combinedFields: List<CustomFieldModel>
    ) : CustomFieldType()

    data class TextField(
        val keyboardType: KeyboardType = KeyboardType.Text,
        val errorText: String? = null,
        val regex: String? = null,
        val mask: String? = null,
        val valueMask: String? = null
    ) : CustomFieldType()

    data class Checkbox(
        val isCheckedByDefault: Boolean = false
    ) : CustomFieldType()
}
