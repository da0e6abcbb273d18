/*
 * Drives the start screen of a wallet transfer. Setup registers a step listener on
 * EdgeWalletWrapper.WalletTransfer, and a WalletTransferStart step switches the screen to content.
 * Continue detaches the listener and submits the current step back to the flow. Exposed state
 * merges the base class's screenState into the local State.
 */
package com.evtavio.auth.presentation.wallettransfer.start

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.wallet_transfer.WalletTransferStep
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class WalletTransferViewModel @Inject constructor() : BaseViewModel() {

    private val _state = MutableStateFlow(State())
    /**
     * Eagerly starts sharing at creation, so the base screenState overrides State.screenState even
     * before any collector subscribes.
     */
    val state: StateFlow<State> = combine(
        screenState,
        _state,
        ) { screenState, state -> state.copy(screenState = screenState) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, State())

    private val stepChangedListener: (FlowStep) -> Unit = { step ->
        when (step) {
            is WalletTransferStep.WalletTransferStart -> handleWalletTransferStep(step)
            else -> Unit
        }
    }

    fun perform(action: Action) {
        when (action) {
            is Action.Setup -> setup()
            is Action.Continue -> onContinueClick()
        }
    }

    private fun handleWalletTransferStep(step: WalletTransferStep.WalletTransferStart) = launch {
        showContent()
    }

    private fun setup() = launchLoading {
        // Removing first means a repeated Setup leaves only one registration, since the listener
        // is the same field instance each time.
        EdgeWalletWrapper.WalletTransfer.removeStepChangeListener(stepChangedListener)
        EdgeWalletWrapper.WalletTransfer.addStepChangeListener(stepChangedListener)
    }

    override fun onCleared() {
        EdgeWalletWrapper.WalletTransfer.removeStepChangeListener(stepChangedListener)
        super.onCleared()
    }

    private fun onContinueClick() {
        // The listener is detached before submitting, so later steps no longer reach this
        // ViewModel. If the current step is not WalletTransferStart, nothing is submitted.
        EdgeWalletWrapper.WalletTransfer.removeStepChangeListener(stepChangedListener)
        (EdgeWalletWrapper.WalletTransfer.currentStep as? WalletTransferStep.WalletTransferStart)
            ?.run { EdgeWalletWrapper.WalletTransfer.submit(this) }
    }

    sealed class Action {
        internal data object Setup: Action()
        internal data object Continue: Action()
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
    )
}
