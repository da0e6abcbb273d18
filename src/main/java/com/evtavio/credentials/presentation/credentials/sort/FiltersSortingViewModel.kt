/*
 * Holds the sorting type and category choices for a credentials filter screen and reports each
 * change as a one-time event. Callers send an Action to perform, which hands it to a private
 * handler that rewrites the private state flow. The public state combines that flow with the base
 * class's screenState, so the UI sees both together. Setup should run first, because a category
 * change only replaces entries that Setup has already loaded.
 */
package com.evtavio.credentials.presentation.credentials.sort

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.common.model.sort.CredentialCategory
import com.evtavio.common.model.sort.SortingType
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class FiltersSortingViewModel @Inject constructor() : BaseViewModel() {

    /**
     * Starts from State defaults: alphabetical sorting, no categories and content shown.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(State())

    // Merges the base screen state into the local filter/sorting state
    val state: StateFlow<State> =
        combine(screenState, _state) { screenState, state ->
            state.copy(screenState = screenState)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun perform(action: FiltersSortingViewModel.Action) {
        when (action) {
            is Action.Setup -> setup(action.uiModel)
            is Action.Clear -> clear()
            is Action.OnSortingTypeSelected -> onSortingTypeSelected(action.sortingType)
            is Action.OnCategorySelectionChange -> onCategorySelectionChange(action.credentialCategory)
        }
    }

    /**
     * Only the sorting type and categories are copied; screenState is left alone because the
     * public state always takes it from the base flow.
     */
    private fun setup(uiModel: FiltersSortingUIModel) {
        _state.update {
            it.copy(
                selectedSortingType = uiModel.selectedSortingType,
                credentialCategories = uiModel.categories
            )
        }
    }

    private fun clear() {
        // Resetting drops every category, so later category changes match nothing until Setup runs
        // again.
        _state.update { State() }
    }

    /**
     * Runs through the base class's launch; the event carries the same type that was stored.
     */
    private fun onSortingTypeSelected(sortingType: SortingType) = launch {
        _state.update { it.copy(selectedSortingType = sortingType) }
        sendEvent(SortingTypeSelected(sortingType = sortingType))
    }

    private fun onCategorySelectionChange(credentialCategory: CredentialCategory) = launch {
        // Replace the category that has the same name with the changed one
        val updatedList = _state.value
            .credentialCategories
            .map { category ->
                if (category.name == credentialCategory.name) {
                    // Matching is by name alone, so every entry with that name is replaced.
                    credentialCategory
                } else {
                    category
                }
            }
        _state.update { it.copy(credentialCategories = updatedList) }
        // The event is still sent when no name matched and the list came out unchanged.
        sendEvent(CategorySelectionChanged(credentialCategory))
    }

    /**
     * The screenState default only seeds the initial value; after that, combine overwrites it.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val selectedSortingType: SortingType = SortingType.ALPHABETICAL,
        val credentialCategories: List<CredentialCategory> = emptyList()
    )

    data class SortingTypeSelected(val sortingType: SortingType) : OneTimeEvent()
    data class CategorySelectionChanged(val credentialCategory: CredentialCategory) :
        OneTimeEvent()

    sealed class Action {
        data class Setup(val uiModel: FiltersSortingUIModel) : Action()
        data object Clear : Action()
        data class OnSortingTypeSelected(val sortingType: SortingType) : Action()
        data class OnCategorySelectionChange(val credentialCategory: CredentialCategory) : Action()
    }
}
