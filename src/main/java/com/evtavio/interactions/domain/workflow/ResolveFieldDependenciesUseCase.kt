/*
 * Decides for each field whether it is shown, which dropdown options it offers and whether its
 * submitted value is kept, based on the value of the field it depends on. Parent values are first
 * gathered into a key-to-text map. Fields are then resolved in list order, and each resolved field
 * writes its value back into the map before the next field is checked. Combined fields are treated
 * as groups: their sub-fields are resolved recursively, and the group stays visible while any
 * sub-field is visible.
 */
package com.evtavio.interactions.domain.workflow

import com.evtavio.ui.models.customfield.CustomFieldModel
import com.evtavio.ui.models.customfield.CustomFieldSubmittedValue
import com.evtavio.ui.models.customfield.CustomFieldType
import com.evtavio.ui.models.customfield.FieldDependencyType
import javax.inject.Inject

class ResolveFieldDependenciesUseCase @Inject constructor() {
    operator fun invoke(allFields: List<CustomFieldModel>): List<CustomFieldModel> {
        val resolvedFields = mutableListOf<CustomFieldModel>()

        // Holds the comparable text for each field key: the dropdown option key, the entered text
        // or the country name; every other kind of value maps to null.
        val valuesMap = mutableMapOf<String, String?>()

        // Seeding from the unresolved fields lets a field see its parent's value even when the
        // parent comes later in the list.
        allFields.forEach { field ->
            extractValueToMap(field, valuesMap)
        }

        allFields.forEach { field ->
            val processedField = processSingleFieldDependency(field, valuesMap)
            resolvedFields.add(processedField)
            // Overwriting with the resolved value means a later child of this field sees null, for
            // example, once this field has been hidden and its value cleared.
            extractValueToMap(processedField, valuesMap)
        }

        return resolvedFields
    }

    private fun extractValueToMap(field: CustomFieldModel, map: MutableMap<String, String?>) {
        // A combined field adds only its sub-fields' keys to the map, never its own key.
        if (field.type is CustomFieldType.CombinedField) {
            field.type.combinedFields.forEach { sub -> extractValueToMap(sub, map) }
            return
        }
        val valueText = when (val submitted = field.submittedValue) {
            is CustomFieldSubmittedValue.DropdownSubmittedModel -> submitted.selectedOption.key
            is CustomFieldSubmittedValue.TextFieldSubmittedModel -> submitted.enteredText
            is CustomFieldSubmittedValue.CountryPickerSubmittedModel -> submitted.selectedCountry.name
            else -> null
        }
        map[field.key] = valueText
    }

    private fun processSingleFieldDependency(
        field: CustomFieldModel,
        valuesMap: Map<String, String?>
    ): CustomFieldModel {

        if (field.type is CustomFieldType.CombinedField) {
            val updatedSubFields = field.type.combinedFields.map { sub ->
                processSingleFieldDependency(sub, valuesMap)
            }

            val updatedType = field.type.copy(combinedFields = updatedSubFields)

            // A group with no sub-fields counts as hidden.
            val isEntireGroupVisible = updatedSubFields.any { it.isVisible }

            return field.copy(
                type = updatedType,
                isVisible = isEntireGroupVisible
            )
        }

        // Fields without a dependency are always shown.
        val dependency = field.dependency ?: return field.copy(isVisible = true)
        val parentValue = valuesMap[dependency.targetFieldKey]
        // A missing key, a null value and whitespace-only text all count as an empty parent.
        val isParentFilled = !parentValue.isNullOrBlank()
        // Visibility dependencies hide the field while the parent is empty, and a pure content
        // filter keeps it visible and only narrows its options.
        val isVisible = when (dependency.type) {
            FieldDependencyType.VISIBILITY_ONLY,
            FieldDependencyType.VISIBILITY_AND_CONTENT -> isParentFilled

            FieldDependencyType.CONTENT_FILTER_ONLY -> true
        }

        if (!isVisible) {
            val clearedType = if (field.type is CustomFieldType.Dropdown) {
                field.type.copy(allOptions = field.type.allOptions)
            } else {
                field.type
            }

            // A hidden field has its submitted value removed, which also puts null into the map
            // for the fields that depend on it.
            return field.copy(
                isVisible = false,
                type = clearedType,
                submittedValue = null
            )
        }

        var updatedType = field.type
        if (field.type is CustomFieldType.Dropdown) {

            // With an empty parent every option is offered; otherwise options tied to another
            // parent are dropped, so a parent value of "US" keeps the options whose parentKey is
            // "US" or null.
            val filteredList = if (!isParentFilled) {
                field.type.allOptions
            } else {
                field.type.allOptions.filter {
                    it.parentKey == null || it.parentKey == parentValue
                }
            }

            updatedType = field.type.copy(options = filteredList)
        }

        // Only dropdowns are reset: the selection is kept while its key is still among the
        // filtered options and becomes null otherwise, and a missing selection also leads to null.
        val updatedSubmittedValue = if (dependency.resetOnParentChange &&
            field.type is CustomFieldType.Dropdown
        ) {
            val currentSelection =
                (field.submittedValue as? CustomFieldSubmittedValue.DropdownSubmittedModel)?.selectedOption
            // The cast holds because updatedType stays a Dropdown whenever field.type is one.
            val stillValid = (updatedType as CustomFieldType.Dropdown).options.any { it.key == currentSelection?.key }

            if (!stillValid) null else field.submittedValue
        } else {
            field.submittedValue
        }

        return field.copy(
            isVisible = true,
            type = updatedType,
            submittedValue = updatedSubmittedValue
        )
    }
}
