/*
 * Wraps the view model as a plain function, so callers can dispatch actions without holding it.
 */
package com.evtavio.interactions.presentation.workflow.documentscan

class DocumentScanPerformAction(
    private val viewModel: DocumentScanViewModel
) : (DocumentScanViewModel.Action) -> Unit {
    override fun invoke(action: DocumentScanViewModel.Action) = viewModel.perform(action)
}
