/*
 * Same forwarding adapter as ViewModelPerformReference: invoking it passes each action straight to
 * the view model's perform.
 */
package com.evtavio.interactions.presentation.workflow.demographicsupdate

class ViewModelPerformReferenceSecond(private val viewModel: DemographicsUpdateViewModel) :
		(DemographicsUpdateViewModel.Action) -> Unit {
	override fun invoke(action: DemographicsUpdateViewModel.Action) {
		viewModel.perform(action)
	}
}
