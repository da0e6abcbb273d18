/*
 * Collects OneTimeEvent values emitted by a flow and shows each ErrorMessage as a toast through
 * the supplied Context. Every other event kind falls to the no-op branch, so it produces no
 * visible effect.
 */
package com.evtavio.interactions.presentation.fingercapture

import android.content.Context
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.ui.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

internal class OneTimeEventCollector(
    private val context: Context
) : FlowCollector<OneTimeEvent> {

    override suspend fun emit(value: OneTimeEvent) {
        when (value) {
            is OneTimeEvent.ErrorMessage -> {
                context.showToast(value.message)
            }

            else -> {
                // no-op
            }
        }
    }
}
