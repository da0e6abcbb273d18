/*
 * Drives a form where the user reviews demographic fields, attaches scanned proof documents and
 * submits only the values that differ from their defaults. The screen sends Action values to
 * perform, whose handlers rewrite a private MutableStateFlow; the public state merges it with the
 * base class's screenState. Loading a form stores it, feeds each field's default through the same
 * entry path as user edits so the default becomes a baseline, then flags every field as having a
 * baseline. Later edits set valueChanged against that baseline, scanned documents are linked to
 * fields by proof category, and a valid submit emits a one-time event.
 */
package com.evtavio.interactions.presentation.workflow.demographicsupdate

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.Country
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.interactions.domain.workflow.ValidateCustomFieldUseCase
import com.evtavio.interactions.presentation.workflow.documentscan.DocumentScanUIModel
import com.evtavio.interactions.presentation.workflow.documentscan.DocumentScannedModel
import com.evtavio.ui.models.customfield.CustomFieldModel
import com.evtavio.ui.models.customfield.CustomFieldSubmittedValue.CheckboxSubmittedModel
import com.evtavio.ui.models.customfield.CustomFieldSubmittedValue.CountryPickerSubmittedModel
import com.evtavio.ui.models.customfield.CustomFieldSubmittedValue.DatePickerSubmittedModel
import com.evtavio.ui.models.customfield.CustomFieldSubmittedValue.DropdownSubmittedModel
import com.evtavio.ui.models.customfield.CustomFieldSubmittedValue.TextFieldSubmittedModel
import com.evtavio.ui.models.customfield.CustomFieldType.Checkbox
import com.evtavio.ui.models.customfield.CustomFieldType.CountryPicker
import com.evtavio.ui.models.customfield.CustomFieldType.DatePicker
import com.evtavio.ui.models.customfield.CustomFieldType.Dropdown
import com.evtavio.ui.models.customfield.CustomFieldType.TextField
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * The injected use case decides each field's isInvalid flag every time a value is entered,
 * defaults included.
 */
class DemographicsUpdateViewModel @Inject constructor(
    private val validateCustomFieldUseCase: ValidateCustomFieldUseCase
) : BaseViewModel() {

    /**
     * The screenState held here is overwritten by the base class's value in state, so setting it
     * on _state never reaches observers.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val customFormUIModel: ProofCustomFormUIModel? = null,
        val attachedFiles: List<DocumentScannedModel>? = null,
        val showDocumentScanBottomSheet: Boolean = false,
        val documentScanUIModel: DocumentScanUIModel? = null
    )

    private val _state = MutableStateFlow(State())

    /**
     * SharingStarted.Eagerly starts collecting in viewModelScope at once, so state.value stays
     * current even before the UI subscribes; State() is only the value until the first combined
     * emission.
     */
    val state: StateFlow<State> = screenState.combine(_state) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * The when is exhaustive over the sealed Action, so adding an Action subclass requires a
     * branch here.
     */
    fun perform(action: Action) {
        when (action) {
            is Action.SetUIModel -> setUIModel(action.uiModel)
            is Action.EnterFieldValue -> enterFieldValue(action.customFieldModel)
            is Action.SubmitClick -> submitClick()
            is Action.Clear -> clear()
            is Action.AttachFileClick -> attachFileClick(action.proofCustomFieldModel)
            is Action.OnDocumentScanned -> onDocumentScanned(action.result)
            is Action.DismissDocumentScanBottomSheet -> dismissDocumentScanBottomSheet()
        }
    }

    /**
     * The form must be stored first, because enterFieldValue looks fields up in _state and changes
     * nothing while customFormUIModel is null.
     */
    private fun setUIModel(uiModel: ProofCustomFormUIModel) {
        _state.update {
            it.copy(
                customFormUIModel = uiModel
            )
        }
        setPreselectedValues(uiModel)
    }

    /**
     * Whether a default is recorded as a baseline or treated as an edit depends on each field's
     * preselectedValueSet in the incoming model; fields arriving with it already true are compared
     * instead of recorded.
     */
    private fun setPreselectedValues(customFormUIModel: ProofCustomFormUIModel) {
        customFormUIModel.fields.forEach { proofCustomFieldModel ->
            when (proofCustomFieldModel.customFieldModel.type) {
                is Checkbox -> {
                    // A null isCheckedByDefault counts as unchecked, so every checkbox gets a
                    // baseline of isChecked true or false.
                    val defaultValue = if (proofCustomFieldModel.customFieldModel.type is Checkbox) {
                        (proofCustomFieldModel.customFieldModel.type as? Checkbox)?.isCheckedByDefault == true
                    } else {
                        false
                    }
                    enterFieldValue(
                        proofCustomFieldModel.customFieldModel.copy(
                            submittedValue = CheckboxSubmittedModel(
                                name = proofCustomFieldModel.customFieldModel.key,
                                isChecked = defaultValue
                            )
                        )
                    )
                }
                is CountryPicker -> {
                    // Falling back to Country.defaultCountry gives every country picker a baseline
                    // even when the type names no country.
                    val defaultValue = if (proofCustomFieldModel.customFieldModel.type is CountryPicker) {
                        (proofCustomFieldModel.customFieldModel.type as? CountryPicker)?.defaultSelectedCountry
                            ?: Country.defaultCountry
                    } else {
                        Country.defaultCountry
                    }
                    enterFieldValue(
                        proofCustomFieldModel.customFieldModel.copy(
                            submittedValue = CountryPickerSubmittedModel(
                                name = proofCustomFieldModel.customFieldModel.key,
                                defaultValue
                            )
                        )
                    )
                }
                is DatePicker -> {
                    // With no default date nothing is entered, so preselectedValue stays as it
                    // came in the model and the first real pick is compared against that.
                    val defaultDate = (proofCustomFieldModel.customFieldModel.type as? DatePicker)?.defaultSelectedDate
                    defaultDate?.let {
                        enterFieldValue(
                            proofCustomFieldModel.customFieldModel.copy(
                                submittedValue = DatePickerSubmittedModel(
                                    name = proofCustomFieldModel.customFieldModel.key,
                                    defaultDate
                                )
                            )
                        )
                    }
                }
                is Dropdown -> {
                    // As with dates, a dropdown without defaultOption gets no entry and keeps
                    // whatever preselectedValue the model carried.
                    val defaultDate = (proofCustomFieldModel.customFieldModel.type as? Dropdown)?.defaultOption
                    defaultDate?.let {
                        enterFieldValue(
                            proofCustomFieldModel.customFieldModel.copy(
                                submittedValue = DropdownSubmittedModel(
                                    name = proofCustomFieldModel.customFieldModel.key,
                                    defaultDate
                                )
                            )
                        )
                    }
                }
                is TextField -> {
                    // Text fields always get a baseline: a missing defaultValue becomes empty
                    // text, carrying the type's valueMask.
                    enterFieldValue(
                        proofCustomFieldModel.customFieldModel.copy(
                            submittedValue = TextFieldSubmittedModel(
                                name = proofCustomFieldModel.customFieldModel.key,
                                enteredText = proofCustomFieldModel.customFieldModel.defaultValue ?: "",
                                valueMask = (proofCustomFieldModel.customFieldModel.type as? TextField)?.valueMask
                            )
                        )
                    )
                }
                else -> Unit
            }
        }
        // This must follow the loop, because while the flag is false enterFieldValue records a
        // baseline instead of setting valueChanged; it flags all fields, including those that
        // received no default.
        markPreselectedValuesAsSet()
    }

    private fun markPreselectedValuesAsSet() {
        _state.update { state ->
            val updatedFormUiModel = state.customFormUIModel?.let { customFormUIModel ->
                val formFields = customFormUIModel.fields.toMutableList()
                formFields.forEachIndexed { index, proofCustomFieldModel ->
                    formFields[index] = proofCustomFieldModel.copy(preselectedValueSet = true)
                }
                customFormUIModel.copy(fields = formFields)
            }
            state.copy(customFormUIModel = updatedFormUiModel)
        }
    }

    /**
     * With no form loaded the coroutine returns without sending an event.
     */
    private fun submitClick() = launch {
        // The identifier field is always submitted, changed or not
        val fieldsToSubmit = _state.value.customFormUIModel?.fields
            ?.filter { it.valueChanged || it.customFieldModel.key == "identifier" }
            ?: return@launch
        // The condition reduces to a proof-required field with a null attachedFileId; only fields
        // selected for submission are checked, so an unchanged proof-required field without a file
        // does not block.
        val isValid = fieldsToSubmit.none {
            it.customFieldModel.proofRequired &&
                    (!it.customFieldModel.proofRequired || it.attachedFileId == null)
        }
        // A failed check ends silently: no event, no state change, no error shown.
        if (!isValid) {
            return@launch
        }
        // attachedFiles carries every scanned document, not only those linked to the submitted
        // fields.
        sendEvent(
            ReturnSubmittedFieldsModel(
                DemographicsUpdateResult(
                    proofCustomFieldsList = fieldsToSubmit,
                    attachedFiles = _state.value.attachedFiles
                )
            )
        )
    }

    /**
     * Default entries and user edits both pass through here; the preselectedValueSet flag on the
     * stored field tells them apart.
     */
    private fun enterFieldValue(customFieldModel: CustomFieldModel) {
        _state.update { state ->
            val updatedFormUiModel = state.customFormUIModel?.let { customFormUIModel ->
                val formFields = customFormUIModel.fields.toMutableList()
                // Fields are matched by id; an unknown id leaves the list unchanged but still
                // copies the form.
                val customFieldIndex = formFields.indexOfFirst { it.customFieldModel.id == customFieldModel.id }
                if (customFieldIndex != -1) {
                    // This call runs inside the update lambda, which MutableStateFlow.update
                    // reruns when a concurrent update wins, so the use case can be invoked more
                    // than once per entry.
                    val isValid = validateCustomFieldUseCase(customFieldModel)
                    val formFieldModel = customFormUIModel.fields[customFieldIndex]
                    // Before the baseline is set, the entered value becomes preselectedValue and
                    // valueChanged is left as it was.
                    val updatedFormFieldModel = if (!formFieldModel.preselectedValueSet) {
                        formFieldModel.copy(
                            customFieldModel = customFieldModel.copy(isInvalid = !isValid),
                            preselectedValue = customFieldModel.submittedValue
                        )
                    } else {
                        // After the baseline is set, valueChanged tracks inequality with it: a
                        // checkbox with a false baseline turns true when checked and back to false
                        // once unchecked again.
                        formFieldModel.copy(
                            customFieldModel = customFieldModel.copy(isInvalid = !isValid),
                            valueChanged = formFieldModel.preselectedValue != customFieldModel.submittedValue
                        )
                    }
                    formFields[customFieldIndex] = updatedFormFieldModel
                }
                customFormUIModel.copy(fields = formFields)
            }
            state.copy(customFormUIModel = updatedFormUiModel)
        }
    }

    /**
     * Only attachedFileId is touched, so the field's entered value, validity and valueChanged stay
     * as they were.
     */
    private fun attachFile(proofCustomFieldModel: ProofCustomFieldModel, documentScannedModel: DocumentScannedModel) {
        _state.update { state ->
            val updatedFormUiModel = state.customFormUIModel?.let { customFormUIModel ->
                val formFields = customFormUIModel.fields.toMutableList()
                val customFieldIndex = formFields.indexOfFirst { it.customFieldModel.id == proofCustomFieldModel.customFieldModel.id }
                if (customFieldIndex != -1) {
                    val updatedFormFieldModel = customFormUIModel.fields[customFieldIndex].copy(attachedFileId = documentScannedModel.documentId)
                    formFields[customFieldIndex] = updatedFormFieldModel
                }
                customFormUIModel.copy(fields = formFields)
            }
            state.copy(customFormUIModel = updatedFormUiModel)
        }
    }

    /**
     * The sheet shows only the field's proof name and category, with null turned into empty
     * strings; the field itself is not remembered, and onDocumentScanned relinks by category.
     */
    private fun attachFileClick(proofCustomFieldModel: ProofCustomFieldModel) {
        _state.update {
            it.copy(
                showDocumentScanBottomSheet = true,
                documentScanUIModel = DocumentScanUIModel(
                    documentName = proofCustomFieldModel.customFieldModel.proofRequiredName ?: "",
                    documentCategory = proofCustomFieldModel.customFieldModel.proofCategoryCode ?: "",
                    description = null,
                    buttonText = null
                )
            )
        }
    }

    /**
     * documentScanUIModel is cleared along with the flag so a later open never shows the previous
     * field's document details.
     */
    private fun dismissDocumentScanBottomSheet() {
        _state.update {
            it.copy(
                showDocumentScanBottomSheet = false,
                documentScanUIModel = null
            )
        }
    }

    /**
     * Without a loaded form this returns before recording the file, and the sheet stays open.
     */
    private fun onDocumentScanned(documentScannedModel: DocumentScannedModel) {
        val fields = _state.value.customFormUIModel?.fields ?: return
        // Every proof-required field whose category matches gets this document; two fields with
        // category X both receive the same documentId.
        fields.filter {
            it.customFieldModel.proofRequired && it.customFieldModel.proofCategoryCode == documentScannedModel.documentCategory
        }.forEach {
            attachFile(it, documentScannedModel)
        }
        // A null attachedFiles list counts as empty, so the first scan yields a one-element list,
        // and the sheet closes in the same update.
        _state.update {
            it.copy(
                attachedFiles = (it.attachedFiles ?: emptyList()) + documentScannedModel,
                showDocumentScanBottomSheet = false,
                documentScanUIModel = null
            )
        }
    }

    /**
     * Resetting to State() drops the form, the files and the sheet state; state's screenState
     * still follows the base class.
     */
    private fun clear() {
        _state.update { State() }
    }

    /**
     * Each subclass maps to exactly one private handler in perform.
     */
    sealed class Action {
        data class SetUIModel(val uiModel: ProofCustomFormUIModel) : Action()
        data class EnterFieldValue(val customFieldModel: CustomFieldModel) : Action()
        data class AttachFileClick(val proofCustomFieldModel: ProofCustomFieldModel) : Action()
        data class OnDocumentScanned(val result: DocumentScannedModel) : Action()
        data object DismissDocumentScanBottomSheet : Action()
        data object SubmitClick : Action()
        data object Clear : Action()
    }

    /**
     * Sent once per submit that passes the proof check, carrying the selected fields and all
     * scanned files.
     */
    data class ReturnSubmittedFieldsModel(
        val demographicsUpdateResult: DemographicsUpdateResult
    ) : OneTimeEvent()
}
