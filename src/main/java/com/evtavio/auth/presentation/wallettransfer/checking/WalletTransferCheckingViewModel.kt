/*
 * Drives a wallet transfer checking screen by listening to the wallet transfer flow and turning
 * error steps into error state. The UI sends actions through perform: Setup attaches the listener,
 * TryAgain clears the error and resubmits the cloud wallet check, and Clear detaches the same
 * listener. The public state merges the base screen state into the private state.
 */
package com.evtavio.auth.presentation.wallettransfer.checking

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.error.KS3NetworkDownException
import com.evtavio.ks3edgewallet.core.flow.Error
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.wallet_transfer.WalletTransferStep
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class WalletTransferCheckingViewModel @Inject constructor() : BaseViewModel() {

    private val _state = MutableStateFlow(State())

    /**
     * Eagerly starts collecting at construction, and the value stays State() until both flows have
     * emitted.
     */
    val state: StateFlow<State> =
        combine(getScreenState(), _state) { screenState, state -> state.copy(screenState = screenState) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * Stored as one lambda so that clear removes the same reference that setup added; steps other
     * than Error are ignored.
     */
    private val walletSetupStepChangeListener: (FlowStep) -> Unit = { step ->
        if (step is Error) {
            handleErrorStep(step)
        }
    }


    private fun handleErrorStep(step: Error) = launch {
        // Prefers the inner error so a wrapped network-down cause is still detected; a null error
        // falls through to WithMessage(null).
        val error = step.error?.internalError ?: step.error
        if (error is KS3NetworkDownException) {
            _state.update { it.copy(errorType = ErrorType.NoInternetConnection, showErrorState = true) }
        } else {
            _state.update { it.copy(errorType = ErrorType.WithMessage(step.error?.description), showErrorState = true) }
        }
    }

    fun perform(action: Action) {
        when (action) {
            is Action.Setup -> setup()
            is Action.TryAgain -> tryAgain()
            is Action.Clear -> clear()
        }
    }

    private fun setup() = launchLoading {
        EdgeWalletWrapper.WalletTransfer.addStepChangeListener(walletSetupStepChangeListener)
    }

    private fun clear() {
        EdgeWalletWrapper.WalletTransfer.removeStepChangeListener(walletSetupStepChangeListener)
    }

    private fun tryAgain() {
        // The error is reset before resubmitting, so only a new Error step shows it again.
        _state.update { it.copy(errorType = null, showErrorState = false) }
        EdgeWalletWrapper.WalletTransfer.submit(WalletTransferStep.CheckingCloudWallet)
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val errorType: ErrorType? = null,
        val showErrorState: Boolean = false
    )

    sealed class Action {
        data object Setup: Action()
        data object TryAgain: Action()
        data object Clear : Action()
    }
}
