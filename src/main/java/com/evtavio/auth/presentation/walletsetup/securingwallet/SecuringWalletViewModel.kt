/*
 * Drives a wallet-setup progress screen. StartProcess registers a listener on the edge wallet's
 * setup flow, and each IssuingCertificates step it receives is mapped into UI progress rows and
 * merged with the base screen state. When every row reports COMPLETED, the model marks all steps
 * passed, shows content and unregisters the listener. Continue shows loading and submits the last
 * received step back to the flow. No updates reach the screen until StartProcess has run.
 */
package com.evtavio.auth.presentation.walletsetup.securingwallet

import androidx.lifecycle.viewModelScope
import com.evtavio.auth.domain.mappers.toUIModel
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.common.utils.StringResourceProvider
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpStep
import com.evtavio.ui.components.steps.ProgressStep
import com.evtavio.ui.components.steps.UIProgressStatus
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class SecuringWalletViewModel @Inject constructor(
    private val stringResourceProvider: StringResourceProvider
) : BaseViewModel() {

    /**
     * Holds the latest IssuingCertificates step. It is null until the first update, and while it
     * is null Continue submits nothing.
     */
    private var _lastReceivedStepUpdate: WalletSetUpStep.IssuingCertificates? = null

    private val _state = MutableStateFlow(State())
    /**
     * Re-emits whenever either source changes, always replacing the local screenState with the one
     * from getScreenState. Eagerly starts collecting at once in viewModelScope.
     */
    val state: StateFlow<State> = combine(
        getScreenState(),
        _state,
    ) { screenState, current ->
        current.copy(
            screenState = screenState
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * Every other step type from the flow is ignored.
     */
    private val walletSetupStepChangeListener: (FlowStep) -> Unit = { step ->
        if (step is WalletSetUpStep.IssuingCertificates)
            handleIssuingCertificatesUpdate(step)
    }

    fun perform(action: Action) {
        when (action) {
            is Action.StartProcess -> startProcess()
            is Action.Continue -> onContinue()
        }
    }

    private fun handleIssuingCertificatesUpdate(step: WalletSetUpStep.IssuingCertificates) {
        _lastReceivedStepUpdate = step
        // A null steps list leaves progressSteps null, which skips the completion check below.
        val progressSteps = step.steps?.map { it.toUIModel(stringResourceProvider) }
        val stepsNumber = EdgeWalletWrapper.WalletSetupFlow.getStepsNumber()

        _state.update {
            it.copy(
                stepsNumber = stepsNumber,
                currentStep = step.currentStepNumber,
                progressSteps = progressSteps
            )
        }

        progressSteps?.let { steps ->
            if (steps.all { it.status == UIProgressStatus.COMPLETED }) {
                _state.update {
                    it.copy(
                        isAllStepsPassed = true
                    )
                }
                handleSuccess()
            }
        }
    }

    private fun handleSuccess(): Job = launch {
        showContent()
        // After this, later flow steps no longer update the screen.
        EdgeWalletWrapper.WalletSetupFlow.removeStepChangeListener(walletSetupStepChangeListener)
    }

    private fun startProcess(): Job = launch {
        EdgeWalletWrapper.WalletSetupFlow.addStepChangeListener(walletSetupStepChangeListener)
    }

    override fun onCleared() {
        // Covers leaving the screen before success, when the listener is still registered.
        EdgeWalletWrapper.WalletSetupFlow.removeStepChangeListener(walletSetupStepChangeListener)
        super.onCleared()
    }

    private fun onContinue(): Job = launch {
        // Loading is shown even when no step has been stored yet.
        loading()
        _lastReceivedStepUpdate?.let {
            EdgeWalletWrapper.WalletSetupFlow.submit(it)
        }
    }

    /**
     * stepsNumber and currentStep stay 0 until the first update arrives.
     */
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,

        val stepsNumber: Int = 0,
        val currentStep: Int = 0,

        val progressSteps: List<ProgressStep>? = emptyList(),
        val isAllStepsPassed: Boolean = false
    )

    sealed class Action {
        data object Continue : Action()
        data object StartProcess : Action()
    }
}
