/*
 * Turns one-time events from the document scan view model into a callback: a submitted-document
 * result first resets the view model, then hands the scanned document to the caller, and other
 * events are ignored.
 */
package com.evtavio.interactions.presentation.workflow.documentscan

import com.evtavio.common.model.OneTimeEvent
import kotlinx.coroutines.flow.FlowCollector

class DocumentScanEventCollector<T>(
    private val viewModel: DocumentScanViewModel,
    private val onDocumentScanned: (DocumentScannedModel) -> Unit
) : FlowCollector<OneTimeEvent> {
    override suspend fun emit(event: OneTimeEvent) {
        when (event) {
            is DocumentScanViewModel.SubmitDocumentResult -> {
                with(viewModel) {
                    perform(DocumentScanViewModel.Action.Clear)
                }
                onDocumentScanned(event.result)
            }
        }
    }
}
