/*
 * Adapts the view model's perform method into a plain function value that forwards each action
 * unchanged.
 */
package com.evtavio.interactions.presentation.workflow.demographicsupdate

class ViewModelPerformReference(private val viewModel: DemographicsUpdateViewModel) :
		(DemographicsUpdateViewModel.Action) -> Unit {
	override fun invoke(action: DemographicsUpdateViewModel.Action) {
		viewModel.perform(action)
	}
}
