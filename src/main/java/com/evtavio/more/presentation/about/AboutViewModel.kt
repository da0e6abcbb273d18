/*
 * Holds the state of an about screen: three flags that open or close bottom sheets for version
 * info, the privacy policy and the terms of service, plus the text shown in the last two. Callers
 * send an Action to perform, which hands it to a private method that updates the private flow
 * inside a coroutine from the inherited launch. The public state merges that flow with the
 * inherited screenState, so each emitted State carries both.
 */
package com.evtavio.more.presentation.about

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.models.HeaderTextResModel
import com.evtavio.ui.models.IAgreeTextItems
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@HiltViewModel
class AboutViewModel @Inject constructor() : BaseViewModel() {

    private val _state = MutableStateFlow(State())
    /**
     * The combine step always overwrites State.screenState with the inherited value, so the copy
     * held in _state is never seen. Eager sharing starts collecting at construction and emits
     * State() until both sources have a value.
     */
    val state: StateFlow<State> =
        combine(screenState, _state) { screenState, state ->
            state.copy(screenState = screenState)
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            State(),
        )

    sealed class Action {
        data class ShowHideVersionInfoBottomSheet(
            val show: Boolean,
        ) : Action()

        data class ShowHidePrivacyPolicyBottomSheet(
            val show: Boolean,
        ) : Action()

        data class ShowHideTermsOfServiceBottomSheet(
            val show: Boolean,
        ) : Action()

        data object Clear : Action()
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val showVersionInfoBottomSheet: Boolean = false,
        val showPrivacyPolicyBottomSheet: Boolean = false,
        val showTermsOfServiceBottomSheet: Boolean = false,
        val termsOfServiceContent: List<HeaderTextResModel> = IAgreeTextItems.termsOfServiceTextItems,
        val privacyPolicyContent: List<HeaderTextResModel> = IAgreeTextItems.privacyPolicyTextItems,
    )

    fun perform(action: Action) {
        when (action) {
            is Action.ShowHideVersionInfoBottomSheet -> {
                showHideVersionInfoBottomSheet(action.show)
            }

            is Action.ShowHidePrivacyPolicyBottomSheet -> {
                showHidePrivacyPolicyBottomSheet(action.show)
            }

            is Action.ShowHideTermsOfServiceBottomSheet -> {
                showHideTermsOfServiceBottomSheet(action.show)
            }

            is Action.Clear -> {
                clear()
            }
        }
    }

    /**
     * The atomic update copies just one flag, so two quick toggles of different sheets do not
     * erase each other.
     */
    private fun showHideVersionInfoBottomSheet(show: Boolean): Job = launch {
        _state.update {
            it.copy(showVersionInfoBottomSheet = show)
        }
    }

    private fun showHidePrivacyPolicyBottomSheet(show: Boolean): Job = launch {
        _state.update {
            it.copy(showPrivacyPolicyBottomSheet = show)
        }
    }

    private fun showHideTermsOfServiceBottomSheet(show: Boolean): Job = launch {
        _state.update {
            it.copy(showTermsOfServiceBottomSheet = show)
        }
    }

    /**
     * Clear replaces the whole State with defaults, closing all three sheets at once.
     */
    private fun clear(): Job = launch {
        _state.update {
            State()
        }
    }
}
