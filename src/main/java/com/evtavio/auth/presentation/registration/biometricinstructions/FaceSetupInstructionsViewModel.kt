/*
 * Holds the face-setup instructions screen's state and turns its one user action into a step
 * submitted to the account-creation flow. perform is the single entry point for actions from the
 * screen.
 */
package com.evtavio.auth.presentation.registration.biometricinstructions

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationStep
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class FaceSetupInstructionsViewModel @Inject constructor(

) : BaseViewModel() {

    private val _state: MutableStateFlow<State> = MutableStateFlow(State())

    /**
     * Eager sharing starts collecting as soon as the view model is built, and the screenState from
     * getScreenState always replaces the one held in _state.
     */
    val state: StateFlow<State> = combine(
        getScreenState(),
        _state,
    ) { screenState, state ->
        state.copy(
            screenState = screenState
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
    )

    sealed class Action {

        data object StartFaceSetup : Action()

    }

    fun perform(action: Action) {
        when (action) {
            is Action.StartFaceSetup -> startFaceSetup()
        }
    }

    /**
     * Submits the selfie-capturing info step to the shared account-creation flow without changing
     * any local state.
     */
    private fun startFaceSetup() {
        EdgeWalletWrapper.AccountCreationFlow.submit(AccountRegistrationStep.SelfieCapturingInfo(), )
    }

}
