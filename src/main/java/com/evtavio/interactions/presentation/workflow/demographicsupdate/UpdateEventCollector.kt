/*
 * Turns one-time events into UI effects: an error message becomes a toast, and a submitted-fields
 * event sends Clear to the view model before passing its result to onSubmit.
 */
package com.evtavio.interactions.presentation.workflow.demographicsupdate

import android.content.Context
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.ui.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

class UpdateEventCollector(
	private val context: Context,
	private val viewModel: DemographicsUpdateViewModel,
	private val onSubmit: (DemographicsUpdateResult) -> Unit
) : FlowCollector<OneTimeEvent> {
	override suspend fun emit(value: OneTimeEvent) {
		// Any other event type matches no branch and is ignored.
		when (value) {
			is OneTimeEvent.ErrorMessage -> {
				context.showToast(value.message)
			}
			is DemographicsUpdateViewModel.ReturnSubmittedFieldsModel -> {
				viewModel.perform(DemographicsUpdateViewModel.Action.Clear)
				onSubmit(value.demographicsUpdateResult)
			}
		}
	}
}
