/*
 * Turns the screen's single action into a registration step submitted to the account creation
 * flow. It also exposes a screen state. That state merges the base class screenState flow into the
 * local State value, so the screenState field always reflects the base class.
 */
package com.evtavio.auth.presentation.registration.biometricinstructions

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationStep
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class FingerprintSetupInstructionsViewModel
@Inject
constructor() : BaseViewModel() {

    private val _state = MutableStateFlow(State())
    // combine emits only after both sources have emitted. Until then, and from creation because of
    // Eagerly, collectors see the default State().
    val state: StateFlow<State> =
            combine(
                            screenState,
                            _state
                    ) { screenStateVal, stateVal ->
                        stateVal.copy(screenState = screenStateVal)
                    }
                    .stateIn(
                            scope = viewModelScope,
                            started = SharingStarted.Eagerly,
                            initialValue = State()
                    )

    // The when is exhaustive over the sealed Action class. Adding an action subtype will then fail
    // to compile until it is handled here.
    fun perform(action: Action) {
        when (action) {
            is Action.StartFingerprintSetup -> startFingerprintSetup()
        }
    }

    private fun startFingerprintSetup() {
        // The step is submitted without awaiting or reading a result, so this view model's state
        // does not change in response.
        EdgeWalletWrapper.AccountCreationFlow.submit(AccountRegistrationStep.FingerprintsCapturingInfo())
    }

    sealed class Action {
        data object StartFingerprintSetup : Action()
    }

    data class State(
            val screenState: ScreenState = ScreenState.ShowContent
    )
}
