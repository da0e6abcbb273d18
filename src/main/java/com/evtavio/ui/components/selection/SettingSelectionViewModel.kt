package com.evtavio.ui.components.selection

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * [SettingSelectionViewModel] is a view model that holds the state of a setting selection.
 */
class SettingSelectionViewModel @Inject constructor() : BaseViewModel() {

    /**
     * [_state] represents the private mutable state of this view model.
     */
    private val _state = MutableStateFlow(State())

    /**
     * [state] defines the UI state of this [SettingSelectionViewModel], combined with the current screen state.
     */
    val state: StateFlow<State> = combine(
        screenState,
        _state
    ) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * Performs actions on this view model.
     *
     * @param action The action to be performed on this view model.
     */
    fun perform(action: Action) {
        // The when is exhaustive over the sealed Action, so a new subtype won't compile until it
        // is handled here.
        when (action) {
            is Action.Clear -> clear()
            is Action.Setup -> setup(action.settingSelectionUIModel)
        }
    }

    /**
     * Clears the view state of this view model by resetting the view state to the initial state.
     */
    private fun clear() {
        // This also sets the private screenState back to ShowContent, but the exposed state still
        // takes screenState from the combined screenState flow. So clearing never hides a loading
        // or error screen.
        _state.update { State() }
    }

    /**
     * Configures this view model with the given selection.
     *
     * @param settingSelectionUIModel The UI model to show.
     */
    private fun setup(
        settingSelectionUIModel: SettingSelectionUIModel
    ) = launch {
        // Title and items are replaced wholesale. A null item list removes any list from an
        // earlier Setup instead of keeping it. Any screenState in the private state is overwritten
        // when combined into state.
        _state.update {
            it.copy(
                title = settingSelectionUIModel.title,
                settingSelectionItems = settingSelectionUIModel.settingSelectionItems,
            )
        }

        _state.update {
            it.copy(
                title = settingSelectionUIModel.title,
                settingSelectionItems = settingSelectionUIModel.settingSelectionItems,
            )
        }
    }

    /**
     * [Action] represents actions that can be performed on this [SettingSelectionViewModel].
     */
    sealed class Action {
        /**
         * Represents the action to clear the view model state.
         */
        data object Clear : Action()

        /**
         * Represents the action to setup this view model.
         *
         * @property settingSelectionUIModel The UI model to show.
         */
        data class Setup(
            val settingSelectionUIModel: SettingSelectionUIModel
        ) : Action()
    }

    /**
     * [State] represents the UI state for this view model.
     *
     * @property screenState The current state of the screen.
     * @property title The title of the selection.
     * @property settingSelectionItems The selection items to display.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val title: String? = null,
        val settingSelectionItems: List<SettingSelectionItem>? = null
    )
}
