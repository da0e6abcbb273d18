/*
 * Lets the view model's perform be passed as a plain action callback function.
 */
package com.evtavio.interactions.presentation.workflow.idscanning

internal class IDScanningActionDispatcher(
    private val viewModel: IDScanningViewModel,
) : (IDScanningViewModel.Action) -> Unit {
    override fun invoke(action: IDScanningViewModel.Action) {
        viewModel.perform(action)
    }
}
