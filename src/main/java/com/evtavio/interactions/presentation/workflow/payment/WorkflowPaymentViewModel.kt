/*
 * Runs a payment flow that opens a web view in a bottom sheet and reports the outcome as a
 * one-time event. Callers pass Actions to perform, which sends each one to a private handler.
 * Handlers change the private _state. The public state merges _state with the base class's
 * screenState, so the screen status in state comes from there. StartPayment opens the sheet with a
 * page and its redirect rules, a successful web view result closes the sheet and sends
 * SubmitResult, and Clear resets everything to defaults.
 */
package com.evtavio.interactions.presentation.workflow.payment

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import com.evtavio.interactions.presentation.workflow.webview.WebViewAction
import com.evtavio.interactions.presentation.workflow.webview.WebViewActionTrigger
import com.evtavio.interactions.presentation.workflow.webview.WebViewActionType
import com.evtavio.interactions.presentation.workflow.webview.WebViewResult
import com.evtavio.interactions.presentation.workflow.webview.WorkflowWebViewUIModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class WorkflowPaymentViewModel @Inject constructor() : BaseViewModel() {

    // Payment UI State
    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val showWebViewBottomSheet: Boolean = false,
        val webViewUIModel: WorkflowWebViewUIModel? = null
    )

    // Payment Actions
    sealed class Action {
        data class StartPayment(val paymentRequest: String) : Action()
        data class SubmitWebViewResult(val result: WebViewResult.Success) : Action()
        data object DismissWebView : Action()
        data object Clear : Action()
    }

    // One-time Events for payment completion
    data class SubmitResult(val paymentResult: String) : OneTimeEvent()


    private val _state = MutableStateFlow(State())
    /**
     * Eagerly keeps the merged flow collected for the view model's whole lifetime, so state holds
     * a current value before any screen collects it. The default State() is shown only until
     * combine first emits.
     */
    val state: StateFlow<State> = screenState.combine(_state) { screenState, state ->
        state.copy(screenState = screenState)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        initialValue = State()
    )


    fun perform(action: Action) {
        when (action) {
            is Action.StartPayment -> startPayment(action.paymentRequest)
            is Action.SubmitWebViewResult -> submitWebViewResult(action.result)
            is Action.DismissWebView -> dismissWebView()
            is Action.Clear -> clear()
        }
    }

    private fun clear() {
        // Replaces the whole state with defaults, which also hides an open sheet and drops its
        // model.
        _state.update { State() }
    }


    private fun startPayment(paymentRequest: String) = launch {
        // The sheet appears only after this one-second pause. Each StartPayment starts its own
        // coroutine, so two quick calls each set the model.
        delay(1000)
        val webViewUIModel = WorkflowWebViewUIModel(
            url = "https://ebc2test.cybersource.com/ebc2/payByLink/pay/YOUR_PAY_BY_LINK_TOKEN",
            title = "Complete Payment",
            actions = listOf(
                WebViewAction(
                    actionType = WebViewActionType.FinishWithResult(listOf("receiptId", "decision")),
                    actionTrigger = WebViewActionTrigger.OnRedirectWithQueryValue("decision","ACCEPT")
                ),
                WebViewAction(
                    actionType = WebViewActionType.ShowError("Payment was not completed."),
                    actionTrigger = WebViewActionTrigger.OnRedirectWithQueryValue("decision","DECLINE")
                )
            )
        )


        // The flag and the model change in one update, so observers never see the sheet shown
        // without a model.
        _state.update {
            it.copy(
                showWebViewBottomSheet = true,
                webViewUIModel = webViewUIModel
            )
        }
    }


    private fun dismissWebView() {
        _state.update {
            it.copy(
                showWebViewBottomSheet = false,
                webViewUIModel = null
            )
        }
    }


    /**
     * Dismisses the web view and submits the payment result.
     * */
    private fun submitWebViewResult(result: WebViewResult.Success) = launch {
        // This call runs synchronously inside the coroutine, so the sheet state is already cleared
        // before the event is sent.
        dismissWebView()
        val paymentResult = """{
          "payment_status": "completed",
          "transaction_id": "TX123456789",
          "confirmation_code": "CONF987654321"
        }"""

        submitResult(paymentResult)
    }


    /**
     * Emits the payment result as a one-time event.
     * */
    private suspend fun submitResult(paymentResult: String) {
        // This function suspends on sendEvent, so the coroutine in submitWebViewResult ends only
        // after the event has been handed over.
        sendEvent(
            SubmitResult(paymentResult = paymentResult)
        )
    }
}
