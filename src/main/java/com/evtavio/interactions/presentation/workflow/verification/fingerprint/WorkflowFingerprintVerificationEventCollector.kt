/*
 * Handles the one-time events of the fingerprint verification ViewModel for the hosting screen.
 * Error messages become toasts. A captured result is passed to onFingerprintsCaptured, and then
 * the ViewModel is told to Clear.
 */
package com.evtavio.interactions.presentation.workflow.verification.fingerprint

import android.content.Context

import com.evtavio.common.model.OneTimeEvent
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureResult
import com.evtavio.ui.utils.showToast

import kotlinx.coroutines.flow.FlowCollector

internal class WorkflowFingerprintVerificationEventCollector(
    private val context: Context,
    private val onFingerprintsCaptured: (FingerCaptureResult) -> Unit,
    private val viewModel: WorkflowFingerprintVerificationViewModel
) : FlowCollector<OneTimeEvent> {

    override suspend fun emit(value: OneTimeEvent) {
        when (value) {
            is OneTimeEvent.ErrorMessage -> context.showToast(value.message)
            is WorkflowFingerprintVerificationViewModel.OnFingerprintsCapturedEvent -> {
                onFingerprintsCaptured(value.fingerCaptureResult)
                // Clearing after delivery resets the attempt counter, the stored captures and the
                // state, so the next capture starts again from attempt one.
                viewModel.perform(WorkflowFingerprintVerificationViewModel.Action.Clear)
            }
        }
    }
}
