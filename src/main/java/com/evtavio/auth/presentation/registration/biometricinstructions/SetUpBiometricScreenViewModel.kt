/*
 * Holds the biometric set-up screen's state and turns the user's enable request into a
 * registration step for the shared account creation flow. The exposed state merges the inherited
 * screenState with the local State, and actions reach the flow only through perform.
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

class SetUpBiometricScreenViewModel @Inject constructor(
) : BaseViewModel() {
    data class State(val screenState: ScreenState = ScreenState.ShowContent)

    sealed class Action {
        data object EnableBiometrics : Action()
    }

    private val _state = MutableStateFlow(State())

    /**
     * The base class's screen state always replaces the copy held in _state, so setting
     * screenState on _state has no visible effect. Eagerly starts collecting at once, and State()
     * is shown until combine first emits.
     */
    val state: StateFlow<State> = combine(screenState, _state) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun perform(action: Action) {
        when (action) {
            Action.EnableBiometrics -> enableBiometrics()
        }
    }

    private fun enableBiometrics() {
        // Submits the step and returns at once; nothing here updates _state.
        EdgeWalletWrapper.AccountCreationFlow.submit(
            AccountRegistrationStep.SetupBiometric()
        )
    }
}
