/*
 * Tracks the wallet setup flow while secure keys are created and exposes the progress for the
 * screen. StartChecking calls loading() and registers a step listener on
 * EdgeWalletWrapper.WalletSetupFlow. Each CreatingSecureKeys step copies the step count, current
 * step and progress into _state, and a SecureKeysCreated step calls showContent() and unregisters
 * the listener. The public state merges _state with getScreenState(), Continue submits
 * SecureKeysCreated, and onCleared unregisters the listener.
 */
package com.evtavio.auth.presentation.walletsetup.securekey

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpStep
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class CreatingSecureKeysViewModel @Inject constructor() : BaseViewModel() {
    data class State(
        val screenState: ScreenState = ScreenState.None,
        val stepsNumber: Int = 0,
        val currentStep: Int = 0,
        val loadingProgress: Float = 0f,
    )

    /**
     * Carries only the progress fields; its screenState is never written here because the combine
     * below replaces it.
     */
    private val _state = MutableStateFlow(State())

    // Reacts to progress updates of the wallet setup flow while keys are being created.
    private val walletSetupStepChangeListener: (FlowStep) -> Unit = { step ->
        if (step is WalletSetUpStep.CreatingSecureKeys) {
            handleCreationSecureKeysUpdate(step)
        } else if (step is WalletSetUpStep.SecureKeysCreated) {
            // Any other step type is ignored.
            handleSecureKeysCreated()
        }
    }

    /**
     * Eagerly starts collecting at creation, so progress that arrives before the UI subscribes is
     * kept. State() shows until both sources have emitted.
     */
    val state =
        combine(getScreenState(), _state) { screenState, currentState ->
            currentState.copy(screenState = screenState)
        }.stateIn(
            scope = viewModelScope,
            initialValue = State(),
            started = SharingStarted.Eagerly,
        )

    fun perform(action: Action) {
        when (action) {
            is Action.StartChecking -> startChecking()
            is Action.Continue -> onContinue()
        }
    }

    private fun handleCreationSecureKeysUpdate(step: WalletSetUpStep.CreatingSecureKeys) {
        val progressUpdateStep = step.progressUpdateStep
        // A step without progressUpdateStep resets the bar to 0f, for example when a new step
        // number arrives with no progress yet.
        val progress = progressUpdateStep?.progress ?: 0f
        val stepsNumber = EdgeWalletWrapper.WalletSetupFlow.stepsNumber
        _state.update {
            it.copy(
                stepsNumber = stepsNumber,
                currentStep = step.currentStepNumber,
                loadingProgress = progress,
            )
        }
    }

    private fun handleSecureKeysCreated() = launch {
        showContent()
        // Removes the same lambda instance that startChecking added, so the listener must remain a
        // single stored field.
        EdgeWalletWrapper.WalletSetupFlow.removeStepChangeListener(walletSetupStepChangeListener)
    }

    private fun startChecking() = launch {
        loading()
        EdgeWalletWrapper.WalletSetupFlow.addStepChangeListener(walletSetupStepChangeListener)
    }

    private fun onContinue() {
        EdgeWalletWrapper.WalletSetupFlow.submit(WalletSetUpStep.SecureKeysCreated())
    }

    override fun onCleared() {
        // Unregisters on clear so the flow stops calling into a cleared ViewModel.
        EdgeWalletWrapper.WalletSetupFlow.removeStepChangeListener(walletSetupStepChangeListener)
        super.onCleared()
    }

    sealed class Action {
        data object StartChecking : Action()
        data object Continue : Action()
    }
}
