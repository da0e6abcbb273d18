package com.evtavio.interactions.presentation.facecapture

import android.content.Context
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.ui.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects one-time events of the face capture screen and shows error messages as toasts.
 */
internal class FaceCaptureEventCollector(val context: Context) : FlowCollector<OneTimeEvent> {
    override suspend fun emit(value: OneTimeEvent) {
        // Only error messages produce output here; every other one-time event is silently ignored
        // by this collector.
        when (value) {
            // Display error messages.
            is OneTimeEvent.ErrorMessage -> context.showToast(value.message)
            else -> {}
        }
    }
}
