/*
 * Turns a payment acknowledgement JSON string into one of three result branches and exposes it as
 * one state flow, merged with the base screen state. Callers send Action values to perform, which
 * either parses and stores a result or resets to the default state. The private flow holds the
 * result, and screenState from the base class supplies the screen mode. Combine rebuilds State
 * whenever either of them changes.
 */
package com.evtavio.interactions.presentation.workflow.payment.result

import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.ScreenState
import com.evtavio.ks3common.extensions.convertStringJsonToJsonObject
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class WorkflowPaymentResultViewModel @Inject constructor(
) : BaseViewModel() {

    sealed class Action {
        data class ShowResult(val paymentResponseAck: String) : Action()

        data object Clear : Action()
    }

    sealed class PaymentResult {
        data class Success(
            val paymentStatus: String,
            val transactionID: String,
            val confirmationCode: String
        ) : PaymentResult()

        data class Failure(val failureReason: String) : PaymentResult()

        data object Unknown : PaymentResult()
    }

    data class State(
        val screenState: ScreenState = ScreenState.ShowContent,
        val paymentResult: PaymentResult? = null
    )

    private val _state = MutableStateFlow(State())

    /**
     * Started eagerly, so collection begins at creation and readers see State() until the first
     * combined value arrives.
     */
    val state: StateFlow<State> =
        combine(
            screenState,
            _state
        ) { screenState, state ->
            state.copy(screenState = screenState)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

    fun perform(action: Action) {
        when (action) {
            Action.Clear -> clear()
            is Action.ShowResult -> showResult(action.paymentResponseAck)
        }
    }

    private fun showResult(paymentResponseAck: String) {
        val paymentResponseJson = paymentResponseAck.convertStringJsonToJsonObject()
        // Each key falls back to "Unknown" when it is absent or JSON null, so the branch below
        // never sees null.
        val paymentStatus = paymentResponseJson.get("payment_status")?.takeUnless { it.isJsonNull }?.asString ?: "Unknown"
        val transactionID = paymentResponseJson.get("transaction_id")?.takeUnless { it.isJsonNull }?.asString ?: "Unknown"
        val confirmationCode = paymentResponseJson.get("confirmation_code")?.takeUnless { it.isJsonNull }?.asString ?: "Unknown"
        val failureReason = paymentResponseJson.get("failure_reason")?.takeUnless { it.isJsonNull }?.asString ?: "Unknown"

        // Only "completed" and "failed" are matched, and case matters. For example, status
        // "pending", or a missing key read as "Unknown", yields Unknown.
        val paymentResult = when (paymentStatus) {
            "completed" -> PaymentResult.Success(
                paymentStatus = paymentStatus,
                transactionID = transactionID,
                confirmationCode = confirmationCode
            )

            "failed" -> PaymentResult.Failure(failureReason)
            else -> PaymentResult.Unknown
        }
        _state.update { it.copy(paymentResult = paymentResult) }
    }

    fun clear() {
        // Replaces the whole private state and drops the result, but the exposed screenState still
        // comes from the base class through combine.
        _state.update { State() }
    }
}
