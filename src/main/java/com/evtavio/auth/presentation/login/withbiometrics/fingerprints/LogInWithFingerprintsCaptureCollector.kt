/*
 * Turns one-time events from the fingerprint login view model into UI reactions. Error messages
 * become toasts, and a captured-fingerprints event clears the view model and passes the capture
 * result to the callback. Any other event is ignored.
 */
package com.evtavio.auth.presentation.login.withbiometrics.fingerprints

import android.content.Context
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.interactions.presentation.fingercapture.FingerCaptureResult
import com.evtavio.ui.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

internal class LogInWithFingerprintsCaptureCollector(
	private val context: Context,
	private val viewModel: LogInWithFingerprintsViewModel,
	private val onFingerprintsCaptured: (result: FingerCaptureResult) -> Unit
) : FlowCollector<OneTimeEvent> {

	override suspend fun emit(event: OneTimeEvent) {
		when(event) {
			is OneTimeEvent.ErrorMessage -> context.showToast(event.message)
			is LogInWithFingerprintsViewModel.OnFingerprintsCapturedEvent -> {
				// Clear is sent to the view model before the callback receives the capture result.
				viewModel.perform(LogInWithFingerprintsViewModel.Action.Clear)
				onFingerprintsCaptured(event.fingerCaptureResult)
			}
			else -> Unit
		}
	}
}
