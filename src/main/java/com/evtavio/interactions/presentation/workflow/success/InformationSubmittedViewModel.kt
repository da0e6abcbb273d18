/*
 * Drives a screen that follows the EdgeWalletWrapper custom flow. A Setup action calls loading()
 * and registers a step listener. A SuccessScreen step leads to showContent(), and an Error step
 * leads to showError() with its message. Clear and onCleared unregister the listener. The exposed
 * state merges getScreenState() into State.
 */
package com.evtavio.interactions.presentation.workflow.success

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.core.flow.Error
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class InformationSubmittedViewModel
@Inject
constructor() : BaseViewModel() {
  /**
   * State
   */
  private val _state = MutableStateFlow(State())
  // Each combined emission copies the latest _state and replaces its screenState with the current
  // getScreenState() value. Eagerly starts collecting at once in viewModelScope, and collectors
  // see State() until both sources have emitted.
  val state: StateFlow<State> =
    combine(
      getScreenState(),
      _state
    ) { screenState, state ->
      state.copy(
        screenState = screenState
      )
    }.stateIn(
      scope = viewModelScope,
      started = SharingStarted.Eagerly,
      initialValue = State()
    )

  // Kept in a field so that add and remove receive the same lambda instance. Steps other than
  // SuccessScreen and Error are ignored.
  private val stepChangeListener: (FlowStep) -> Unit = { step ->
    if (step is CustomFlowStep.SuccessScreen) {
      handleSuccessState()
    } else if (step is Error) {
      handleErrorState(step.error)
    }
  }

  fun perform(action: Action) {
    when (action) {
      is Action.Setup -> setup()
      is Action.Clear -> clear()
    }
  }

  private fun setup() =
    launch {
      loading()
      EdgeWalletWrapper.CustomFlow.addStepChangeListener(stepChangeListener)
    }

  private fun clear() {
    EdgeWalletWrapper.CustomFlow.removeStepChangeListener(stepChangeListener)
  }

  override fun onCleared() {
    // Detaches the listener so the flow stops calling this ViewModel once it is cleared.
    clear()
    super.onCleared()
  }

  private fun handleSuccessState() =
    launch {
      showContent()
    }

  private fun handleErrorState(error: KS3Exception?) =
    launch {
      // If the error or its description is null, the text falls back; for example, an Error step
      // whose error is null shows "Unknown error".
      val errorMessage = error?.description ?: "Unknown error"
      showError(errorMessage)
    }

  /**
   * State
   */
  data class State(
    val screenState: ScreenState = ScreenState.Loading,
  )

  /**
   * Action
   */
  sealed class Action {
    data object Setup : Action()

    data object Clear : Action()
  }
}
