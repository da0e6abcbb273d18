/*
 * Returns a new list in which one form field is replaced by a copy of itself whose isInvalid flag
 * is set from ValidateCustomFieldUseCase. A top-level field is found by id directly. A sub-field
 * is found inside the first CombinedField whose combinedFields contains its id, and that parent is
 * then rebuilt with the new children and a text value joined from them. The caller's list is left
 * as it was.
 */
package com.evtavio.interactions.domain.workflow

import com.evtavio.ui.models.customfield.CustomFieldModel
import com.evtavio.ui.models.customfield.CustomFieldSubmittedValue
import com.evtavio.ui.models.customfield.CustomFieldType
import javax.inject.Inject

class UpdateFieldStateUseCase @Inject constructor(
    private val validateCustomFieldUseCase: ValidateCustomFieldUseCase
) {

    /**
     * When isSubField is false, only top-level ids are matched. When it is true, only children of
     * CombinedField entries are searched.
     */
    operator fun invoke(
        currentFields: List<CustomFieldModel>,
        fieldToUpdate: CustomFieldModel,
        isSubField: Boolean = false
    ): List<CustomFieldModel> {
        return if (isSubField) {
            updateSubField(currentFields, fieldToUpdate)
        } else {
            updateRootField(currentFields, fieldToUpdate)
        }
    }

    private fun updateRootField(
        currentFields: List<CustomFieldModel>,
        fieldToUpdate: CustomFieldModel
    ): List<CustomFieldModel> {
        // Each top-level field with a matching id gets the same validated copy. If no id matches,
        // the result holds the same elements as before.
        return currentFields.map { field ->
            if (field.id == fieldToUpdate.id) {
                fieldToUpdate.copy(isInvalid = !validateCustomFieldUseCase(fieldToUpdate))
            } else {
                field
            }
        }
    }

    private fun updateSubField(
        currentFields: List<CustomFieldModel>,
        subFieldToUpdate: CustomFieldModel
    ): List<CustomFieldModel> {
        // Find the index of the CombinedField that contains the sub-field
        val combinedFieldIndex = currentFields.indexOfFirst {
            (it.type as? CustomFieldType.CombinedField)
                ?.combinedFields?.any { sf -> sf.id == subFieldToUpdate.id } == true
        }

        // If no CombinedField holds the id, the original list instance is returned as is.
        if (combinedFieldIndex == -1) return currentFields

        val mutableFields = currentFields.toMutableList()
        val parentField = mutableFields[combinedFieldIndex]
        // This cast cannot fail, because indexOfFirst matched only a field whose type is
        // CombinedField.
        val combinedType = parentField.type as CustomFieldType.CombinedField

        val updatedSubFields = combinedType.combinedFields.map { sf ->
            if (sf.id == subFieldToUpdate.id) {
                subFieldToUpdate.copy(isInvalid = !validateCustomFieldUseCase(subFieldToUpdate))
            } else {
                sf
            }
        }

        // Update parent state: concatenate the sub-fields' entered or default values
        val concatenatedValue = updatedSubFields.joinToString("") { sf ->
            (sf.submittedValue as? CustomFieldSubmittedValue.TextFieldSubmittedModel)?.enteredText
                ?: sf.defaultValue
                ?: ""
        }

        // Suppose child A has text "12", child B has no text submission but has defaultValue "34",
        // and child C has neither. The parent value becomes "1234". The parent's own isInvalid
        // flag is not recomputed here. Its key is reused for the new submitted value.
        mutableFields[combinedFieldIndex] = parentField.copy(
            type = combinedType.copy(combinedFields = updatedSubFields),
            submittedValue = CustomFieldSubmittedValue.TextFieldSubmittedModel(
                parentField.key,
                concatenatedValue,
                null
            )
        )

        return mutableFields
    }
}
