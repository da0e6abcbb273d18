/*
 * Follows a wallet transfer by listening to step updates from EdgeWalletWrapper.WalletTransfer,
 * mapping each progress update into UI steps and exposing them with the base screen state.
 * StartProcess registers the listener. Continue hands the last update back to the wallet. The
 * listener is removed once every step is completed or when the view model is cleared.
 */
package com.evtavio.auth.presentation.wallettransfer.progress

import androidx.lifecycle.viewModelScope
import com.evtavio.auth.domain.mappers.toUIModel
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.StringResourceProvider
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.wallet_transfer.WalletTransferStep
import com.evtavio.ui.components.steps.ProgressStep
import com.evtavio.ui.components.steps.UIProgressStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@HiltViewModel
class WalletTransferProgressViewModel @Inject constructor(
    private val stringResourceProvider: StringResourceProvider
) : BaseViewModel() {

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val progressSteps: List<ProgressStep>? = emptyList(),
    )

    sealed class Action {
        data object StartProcess : Action()
        data object Continue : Action()
    }

    /**
     * Latest progress update from the wallet. It stays null until the first one arrives, so
     * Continue does nothing before then.
     */
    private var _lastReceivedStepUpdate: WalletTransferStep.TransferringProgress? = null
    private val _state = MutableStateFlow(State())

    /**
     * The screenState always comes from getScreenState() and replaces whatever _state holds.
     * Eagerly starts collecting as soon as the view model is created.
     */
    val state = combine(
        getScreenState(),
        _state,
    ) { screenState, state ->
        state.copy(
            screenState = screenState,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = State()
    )

    fun perform(action: Action) {
        when (action) {
            is Action.StartProcess -> startProcess()

            is Action.Continue -> onContinue()
        }
    }

    /**
     * Stored as one instance so the same reference can be passed to removeStepChangeListener
     * later. Flow steps other than TransferringProgress are ignored.
     */
    private val stepChangeListener: (FlowStep) -> Unit = { step ->
        when (step) {
            is WalletTransferStep.TransferringProgress -> {
                handleTransferringProgressUpdate(step)
            }
        }
    }

    private fun handleTransferringProgressUpdate(step: WalletTransferStep.TransferringProgress) {
        _lastReceivedStepUpdate = step
        val progressSteps = step.steps?.map { stepDetail ->
            stepDetail.toUIModel(stringResourceProvider)
        }
        _state.update {
            it.copy(progressSteps = progressSteps)
        }
        // A null step list fails the == true check. An empty list passes, because all() over no
        // elements is true, so an update with zero steps counts as success.
        if (progressSteps?.all { it.status == UIProgressStatus.COMPLETED } == true) {
            handleSuccess()
        }
    }

    private fun handleSuccess() = launch {
        showContent()
        EdgeWalletWrapper.WalletTransfer.removeStepChangeListener(stepChangeListener)
    }

    private fun startProcess() = launch {
        loading()
        EdgeWalletWrapper.WalletTransfer.addStepChangeListener(stepChangeListener)
    }

    private fun onContinue() {
        _lastReceivedStepUpdate?.run { EdgeWalletWrapper.WalletTransfer.submit(this) }
    }

    /**
     * Unregisters the listener in case the transfer never reached success, so the wrapper no
     * longer holds a callback into this cleared view model.
     */
    override fun onCleared() {
        EdgeWalletWrapper.WalletTransfer.removeStepChangeListener(stepChangeListener)
        super.onCleared()
    }
}
