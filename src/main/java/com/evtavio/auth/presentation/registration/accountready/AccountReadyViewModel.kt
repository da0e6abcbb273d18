/*
 * Tracks account registration and exposes a merged screen state. Setup attaches a step listener to
 * the shared account creation flow, submits the registering step, then calls loading. When the
 * flow reports a successful registration, the listener calls showContent. Clear or onCleared
 * detaches the same listener instance.
 */
package com.evtavio.auth.presentation.registration.accountready

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3edgewallet.core.flow.Error
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationStep
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class AccountReadyViewModel @Inject constructor() :
    BaseViewModel() {

    private val _state = MutableStateFlow(State())
    /**
     * On each emission of either flow, the local state's screenState is replaced by the base
     * screenState. Eagerly starts collecting at creation, so state already holds a value before
     * anyone collects it.
     */
    val state = combine(
        screenState, _state
    ) { screenState, productListState ->
        productListState.copy(screenState = screenState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    /**
     * Stored in one field so that add and remove receive the same function reference. Errors and
     * all other steps are ignored.
     */
    private val stepChangeListener: (FlowStep) -> Unit = { step ->
        when (step) {
            is AccountRegistrationStep.SuccessAccountRegistration -> handleAccountRegistered()
            is Error -> {}
            else -> {}
        }
    }

    fun perform(action: Action) {
        when (action) {
            is Action.Setup -> setup()
            is Action.Clear -> clear()
        }
    }

    private fun handleAccountRegistered() = launch {
        showContent()
    }

    /**
     * The listener is attached before submit, so it is already registered when the flow reacts to
     * RegisteringAccount.
     */
    private fun setup() = launch {
        EdgeWalletWrapper.AccountCreationFlow.addStepChangeListener(stepChangeListener)
        EdgeWalletWrapper.AccountCreationFlow.submit(AccountRegistrationStep.RegisteringAccount)
        loading()
    }

    private fun clear() = launch {
        // Detaches the listener added by Setup; onCleared also detaches it if Clear is never sent.
        EdgeWalletWrapper.AccountCreationFlow.removeStepChangeListener(
            stepChangeListener
        )
    }

    override fun onCleared() {
        EdgeWalletWrapper.AccountCreationFlow.removeStepChangeListener(stepChangeListener)
        super.onCleared()
    }

    data class State(
        val screenState: ScreenState = ScreenState.Loading,
    )

    sealed class Action {
        data object Setup : Action()
        data object Clear : Action()
    }

}
