/*
 * Drives the wallet-ready screen. A Fetch action registers a step listener on the shared wallet
 * setup flow and then marks the user as logged in. The listener copies the total step count and
 * the current step into the private state. The public state merges that with the base screen
 * state. Clear or onCleared removes the listener again.
 */
package com.evtavio.auth.presentation.walletsetup.walletready

import androidx.lifecycle.viewModelScope
import com.evtavio.auth.domain.MarkAsLoggedInUseCase
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.base.launch
import com.evtavio.common.model.ScreenState
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpStep
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 *
 * A [BaseViewModel] subclass that represents the ViewModel for WalletReady.
 *
 * @property markAsLoggedInUseCase A UseCase for marking the user as logged in.
 */
class WalletReadyViewModel @Inject constructor(
    private val markAsLoggedInUseCase: MarkAsLoggedInUseCase,
) : BaseViewModel() {

    sealed class Action {
        data object Fetch : Action()
        data object Clear : Action()
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val stepsNumber: Int = 0,
        val currentStep: Int = 0,
    )

    private val _state = MutableStateFlow(State())
    /**
     * Each emission replaces only the screenState field of the latest private state, so step
     * counts survive screen-state changes. Eagerly starts collecting when the ViewModel is
     * created, and State() is served until both flows have emitted.
     */
    val state: StateFlow<State> = screenState.combine(_state) { newScreenState, currentState ->
        currentState.copy(screenState = newScreenState)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        State()
    )

    fun perform(action: Action) {
        when (action) {
            is Action.Fetch -> fetch()
            is Action.Clear -> clear()
        }
    }

    /**
     * The total is read from the setup flow on every step rather than cached, so it reflects the
     * flow's value at that moment. Steps of any other type leave the state unchanged.
     */
    private val walletSetupStepChangeListener: (FlowStep) -> Unit = { step ->
        val stepsNumber = EdgeWalletWrapper.WalletSetupFlow.stepsNumber
        when (step) {
            is WalletSetUpStep.SuccessWithPID -> {
                updateSteps(stepsNumber, step.currentStepNumber)
            }
            is WalletSetUpStep.SuccessWithoutPID -> {
                updateSteps(stepsNumber, step.currentStepNumber)
            }
            else -> {}
        }
    }

    private fun updateSteps(stepsNumber: Int, currentStep: Int) {
        // update applies the copy atomically, so both fields change together in one new State.
        _state.update {
            it.copy(stepsNumber = stepsNumber, currentStep = currentStep)
        }
    }

    /**
     * The listener is added before the use case runs, so steps reported while the user is being
     * marked as logged in are already captured.
     */
    private fun fetch(): Job = launch {
        EdgeWalletWrapper.WalletSetupFlow.addStepChangeListener(walletSetupStepChangeListener)
        markAsLoggedInUseCase()
    }

    private fun clear() {
        // Sent via Action.Clear, and also run from onCleared, so the flow stops holding this
        // listener and the ViewModel it captures.
        EdgeWalletWrapper.WalletSetupFlow.removeStepChangeListener(walletSetupStepChangeListener)
    }

    override fun onCleared() {
        clear()
        super.onCleared()
    }
}
