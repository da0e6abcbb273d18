/*
 * Holds a dynamic custom form for one screen and turns user actions into new copies of its field
 * list. Every action enters through perform. A new form gets default values and then field
 * dependencies applied, and each entered value updates the field list and then re-resolves
 * dependencies. Submit validates every field, recursing through combined fields; a failed submit
 * stores the marked fields for display, and a passing one emits the form as a one-time event.
 * Entry and submit change nothing until a form has been set.
 */
package com.evtavio.interactions.presentation.workflow.customfields

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.interactions.domain.workflow.ApplyDefaultValuesUseCase
import com.evtavio.interactions.domain.workflow.ResolveFieldDependenciesUseCase
import com.evtavio.interactions.domain.workflow.UpdateFieldStateUseCase
import com.evtavio.interactions.domain.workflow.ValidateCustomFieldUseCase
import com.evtavio.ui.models.customfield.CustomFieldModel
import com.evtavio.ui.models.customfield.CustomFieldSubmittedValue
import com.evtavio.ui.models.customfield.CustomFieldType
import com.evtavio.ui.models.customfield.CustomFormUIModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import javax.inject.Inject

class CustomFormViewModel @Inject constructor(
    private val applyDefaultValuesUseCase: ApplyDefaultValuesUseCase,
    private val updateFieldStateUseCase: UpdateFieldStateUseCase,
    private val resolveFieldDependenciesUseCase: ResolveFieldDependenciesUseCase,
    private val validateCustomFieldUseCase: ValidateCustomFieldUseCase
) : BaseViewModel() {

    /**
     * The screenState set here is always replaced by the base class's screenState when state
     * emits, so only customFormUIModel comes from _state.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val customFormUIModel: CustomFormUIModel? = null
    )

    private val _state = MutableStateFlow(State())
    /**
     * Started eagerly so the value stays current with no collector; State() is what readers see
     * before the first combination.
     */
    val state: StateFlow<State> = screenState.combine(_state) { screenState, viewState ->
        viewState.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    sealed class Action {
        data object SubmitClick : Action()
        data class EnterFieldValue(val customFieldModel: CustomFieldModel) : Action()
        data class EnterCombinedFieldValue(val customFieldModel: CustomFieldModel) : Action()
        data class SetCustomFieldsUIModel(val customFormUIModel: CustomFormUIModel) : Action()
        data object Clear : Action()
    }

    /**
     * Sent once per passing submit, carrying the form as stored in _state, not the validated
     * copies.
     */
    data class ReturnSubmittedFieldsModel(
        val customFormUIModel: CustomFormUIModel
    ) : OneTimeEvent()

    /**
     * Both value actions share one path; only the combined variant passes isSubField = true.
     */
    fun perform(action: Action) {
        when (action) {
            is Action.SetCustomFieldsUIModel -> setCustomFieldsUIModel(action.customFormUIModel)
            is Action.SubmitClick -> submitClick()
            is Action.EnterFieldValue -> enterFieldValue(action.customFieldModel)
            is Action.EnterCombinedFieldValue -> enterFieldValue(
                customFieldModel = action.customFieldModel,
                isSubField = true
            )
            Action.Clear -> clear()
        }
    }

    /**
     * Dependencies are resolved on the defaulted fields, not the raw ones, and the result replaces
     * any earlier form entirely.
     */
    private fun setCustomFieldsUIModel(customFormUIModel: CustomFormUIModel) {
        val fieldsWithDefaults = applyDefaultValuesUseCase(customFormUIModel.fields)
        val resolvedFields = resolveFieldDependenciesUseCase(fieldsWithDefaults)
        _state.update { state ->
            state.copy(
                customFormUIModel = customFormUIModel.copy(
                    fields = resolvedFields
                )
            )
        }
    }

    //Extracts from input field or combined fields recursively
    private fun extractValueToMap(
        field: CustomFieldModel,
        map: MutableMap<String, String?>
    ) {
        val fieldType = field.type
        if (fieldType is CustomFieldType.CombinedField) {
            fieldType.combinedFields.forEach { subField ->
                extractValueToMap(subField, map)
            }
        } else {
            val value = when (val submittedValue = field.submittedValue) {
                is CustomFieldSubmittedValue.CountryPickerSubmittedModel -> {
                    submittedValue.selectedCountry.name
                }
                is CustomFieldSubmittedValue.DropdownSubmittedModel -> {
                    submittedValue.selectedOption.key
                }
                is CustomFieldSubmittedValue.TextFieldSubmittedModel -> {
                    submittedValue.enteredText
                }

                else -> null
            }
            map[field.key] = value
        }
    }

    /**
     * A null form means nothing is validated and no event is sent.
     */
    private fun submitClick(): Job = launch {
        _state.value.customFormUIModel?.let { customFormUIModel ->
            var isAnyFieldInvalid = false
            // We need to process all fields and mark the invalid ones rather than failing on the first one.
            val updatedFields = customFormUIModel.fields.map { field ->
                val fieldAfterValidation = validateAndMarkField(field)
                // The flag is set inside map so that every field is still validated and marked.
                if (fieldAfterValidation.isInvalid) {
                    isAnyFieldInvalid = true
                }
                fieldAfterValidation
            }
            // Only the invalid case writes the marked fields back; on success the validated copies
            // are dropped.
            if (isAnyFieldInvalid) {
                _state.update {
                    it.copy(customFormUIModel = customFormUIModel.copy(fields = updatedFields))
                }
            } else {
                sendEvent(ReturnSubmittedFieldsModel(customFormUIModel))
            }
        }
    }

    /**
     * Sub-fields are validated first, so a combined field's flag reflects its children's new
     * flags. Example: with sub-fields A (required, no value) and B (valid), A is marked invalid,
     * so the combined field is invalid even if it is not itself required.
     */
    private fun validateAndMarkField(field: CustomFieldModel): CustomFieldModel {
        val fieldType = field.type
        return if (fieldType is CustomFieldType.CombinedField) {
            val updatedSubFields = fieldType.combinedFields.map { subField ->
                validateAndMarkField(subField)
            }
            val isCombinedFieldInvalid =
                ((field.isRequired && field.submittedValue == null) || updatedSubFields.any { it.isInvalid })

            field.copy(
                type = fieldType.copy(combinedFields = updatedSubFields),
                isInvalid = isCombinedFieldInvalid
            )
        } else {
            // The use case is still called when the value is missing, and either check failing
            // marks the field. Example: required with a null value gives invalid whatever the use
            // case returns; optional with a value the use case rejects gives invalid too.
            val isValueInvalid = field.isRequired && field.submittedValue == null
            val isValidValue =
                validateCustomFieldUseCase(field)

            field.copy(isInvalid = isValueInvalid || !isValidValue)
        }
    }

    private fun isValueInvalidOrNotEntered(field: CustomFieldModel): Boolean {
        val fieldType = field.type
        return if (fieldType is CustomFieldType.CombinedField) {
            fieldType.combinedFields.any { subField ->
                isValueInvalidOrNotEntered(subField)
            }
        } else {
            field.isRequired && (field.isInvalid || field.submittedValue == null)
        }
    }

    private fun enterFieldValue(
        customFieldModel: CustomFieldModel,
        isSubField: Boolean = false
    ) {
        // update may rerun this lambda if another write races it, so both use cases can run more
        // than once for one entry.
        _state.update { state ->
            val updatedFields = state.customFormUIModel?.fields?.let { fields ->
                val fieldsWithUpdatedState =
                    updateFieldStateUseCase(fields, customFieldModel, isSubField)
                resolveFieldDependenciesUseCase(fieldsWithUpdatedState)
            }

            // With no form there are no fields, so the entry is dropped and the state is returned
            // unchanged.
            if (updatedFields != null) {
                state.copy(customFormUIModel = state.customFormUIModel?.copy(fields = updatedFields))
            } else {
                state
            }
        }
    }

    /**
     * Drops the form back to null; the screen state still comes from the base class flow.
     */
    private fun clear() {
        _state.update {
            State()
        }
    }
}
