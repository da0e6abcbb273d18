/*
 * Keeps the wallet setup screen's state and ties it to the shared wallet setup flow. The public
 * state merges the base class's screenState into the local State. FetchSteps registers a step
 * listener that records the total and current step numbers. StartSetup removes that listener and
 * then submits the start step.
 */
package com.evtavio.auth.presentation.walletsetup.setup

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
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

class SetupWalletViewModel @Inject constructor() : BaseViewModel() {
  private val _state = MutableStateFlow(State())
  /**
   * Collection starts eagerly when the ViewModel is created, and State() is the value until
   * combine first emits; every later value takes its screenState from the base flow.
   */
  val state: StateFlow<State> =
      screenState
          .combine(_state) { screenState, currentState -> currentState.copy(screenState = screenState) }
          .stateIn(viewModelScope, SharingStarted.Eagerly, State())

  /**
   * The lambda is kept in a field so the same instance can be removed later. Steps other than
   * StartSetup are ignored.
   */
  private val walletSetupStepChangeListener: (FlowStep) -> Unit = { step ->
    if (step is WalletSetUpStep.StartSetup) {
      showStepsNumber(EdgeWalletWrapper.WalletSetupFlow.stepsNumber, step.currentStepNumber)
    }
  }

  fun perform(action: Action) {
    when (action) {
      Action.FetchSteps -> fetchSteps()
      Action.StartSetup -> startSetup()
    }
  }

  private fun fetchSteps(): Job = launch {
    loading()
    EdgeWalletWrapper.WalletSetupFlow.addStepChangeListener(walletSetupStepChangeListener)
  }

  /**
   * The listener is removed before submitting, so later steps from the flow no longer change this
   * screen's counts.
   */
  private fun startSetup() {
    EdgeWalletWrapper.WalletSetupFlow.removeStepChangeListener(walletSetupStepChangeListener)
    EdgeWalletWrapper.WalletSetupFlow.submit(WalletSetUpStep.StartSetup)
  }

  /**
   * The shared flow object would otherwise keep a reference to this ViewModel's listener after the
   * ViewModel is cleared.
   */
  override fun onCleared() {
    EdgeWalletWrapper.WalletSetupFlow.removeStepChangeListener(walletSetupStepChangeListener)
    super.onCleared()
  }

  private fun showStepsNumber(stepsNumber: Int, currentStep: Int) {
    _state.update { currentState ->
      currentState.copy(stepsNumber = stepsNumber, currentStep = currentStep)
    }
  }

  data class State(
      val screenState: ScreenState = ScreenState.ShowContent,
      val stepsNumber: Int = 0,
      val currentStep: Int = 0,
  )

  sealed class Action {
    data object FetchSteps : Action()
    data object StartSetup : Action()
  }
}
