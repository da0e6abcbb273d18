/*
 * Holds the state of a single document-scan step and drives it through actions. A caller first
 * sets the UI model, whose name, category and compression ratio the later steps read. A scan
 * result then moves the attachment from none to uploading to uploaded while the pages are built
 * into a PDF Base64. Submitting emits a one-time result event only when the name, category and PDF
 * are all present.
 */
package com.evtavio.interactions.presentation.workflow.documentscan

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.evtavio.common.base.BaseViewModel
import com.evtavio.common.model.OneTimeEvent
import com.evtavio.common.model.ScreenState
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

private const val DELAY_DOCUMENT_UPLOADING = 500L
private const val DEFAULT_FILE_NAME = "scanned_document"

class DocumentScanViewModel
    @Inject
    constructor() : BaseViewModel() {
        private val _state: MutableStateFlow<State> = MutableStateFlow(State())

        // Merges the inherited screen state into the local state, so observers see one object;
        // Eagerly starts collecting at once, so a value exists before any subscriber, starting
        // from a default State.
        val state: StateFlow<State> =
            combine(
                screenState,
                _state,
            ) { screenState, state ->
                state.copy(
                    screenState = screenState,
                )
            }.stateIn(viewModelScope, SharingStarted.Eagerly, State())

        data class State(
            val screenState: ScreenState = ScreenState.ShowContent,
            val documentScanUIModel: DocumentScanUIModel? = null,
            val documentAttachedState: DocumentAttachedState = DocumentAttachedState.NoDocument,
            val attachedPdfBase64: String? = null,
        )

        sealed class Action {
            data class SetUIModel(val documentScanUIModel: DocumentScanUIModel) : Action()

            data object Clear : Action()

            data class OnDocumentScanned(val context: Context, val documentPages: List<Uri>) : Action()

            data object SubmitDocument : Action()

            data object ClearDocument : Action()
        }

        // Single entry point for the UI; each action maps to exactly one private handler.
        fun perform(action: Action) {
            when (action) {
                is Action.SetUIModel -> setUIModel(action.documentScanUIModel)
                is Action.Clear -> clear()
                is Action.OnDocumentScanned -> onDocumentScanned(action.context, action.documentPages)
                is Action.SubmitDocument -> submitDocument()
                is Action.ClearDocument -> clearDocument()
            }
        }

        private fun setUIModel(uiModel: DocumentScanUIModel) {
            _state.update {
                it.copy(
                    documentScanUIModel = uiModel,
                )
            }
        }

        // Attachment lifecycle: NoDocument at first and after ClearDocument, Uploading while the
        // PDF is built, and Uploaded with a name and a preview that is null when no pages were
        // given.
        sealed class DocumentAttachedState {
            data object NoDocument : DocumentAttachedState()

            data object Uploading : DocumentAttachedState()

            data class Uploaded(val fileName: String, val filePreviewBitmap: Bitmap?) : DocumentAttachedState()
        }

        private fun onDocumentScanned(
            context: Context,
            documentPages: List<Uri>,
        ) = launch {
            // Update state to show uploading
            _state.update {
                it.copy(
                    documentAttachedState = DocumentAttachedState.Uploading,
                )
            }

            // Short pause while the uploading state is shown
            delay(500)

            // Get the document compression ratio from the UI model
            val compressionRatio = _state.value.documentScanUIModel?.documentCompressionRatio

            // Convert scanned pages to PDF base64
            val pdfBase64 = DocumentScanningUtils.getProcessedPDFBase64(context, documentPages, compressionRatio)

            // Get preview bitmap for display
            val previewBitmap = DocumentScanningUtils.getPDFPreviewImageBitmap(documentPages)

            // Update to finished state
            _state.update {
                // Get document name from UI model
                val documentName = state.value.documentScanUIModel?.documentName ?: "scanned_document"

                // The attachment takes the UI model's document name, or the fixed fallback name
                // when none was set, together with the preview and the PDF Base64.
                it.copy(
                    documentAttachedState =
                        DocumentAttachedState.Uploaded(
                            fileName = documentName,
                            filePreviewBitmap = previewBitmap,
                        ),
                    attachedPdfBase64 = pdfBase64,
                )
            }
        }

        // Carries the finished document to the event collector, which clears this view model
        // before passing the document on.
        data class SubmitDocumentResult(val result: DocumentScannedModel) : OneTimeEvent()

        // Resets to a fresh State and drops the UI model too, so SetUIModel must run again before
        // the next scan.
        private fun clear() {
            _state.update {
                State()
            }
        }

        private fun submitDocument() =
            launch {
                val title = _state.value.documentScanUIModel?.documentName
                val category = _state.value.documentScanUIModel?.documentCategory
                val pdfBase64 = _state.value.attachedPdfBase64

                // All three values are required; if any is missing, for example because no scan
                // has finished yet, nothing is emitted.
                if (title != null && category != null && pdfBase64 != null) {
                    // Generate a unique ID for the document
                    val id = UUID.randomUUID().toString()

                    // Each submission gets a new random UUID, so submitting the same scan twice
                    // yields two different IDs.
                    val documentModel =
                        DocumentScannedModel(
                            id,
                            title,
                            category,
                            pdfBase64,
                        )
                    sendEvent(SubmitDocumentResult(documentModel))
                }
            }

        // Removes only the attachment and its PDF, keeping the UI model so the user can scan again
        // with the same settings.
        private fun clearDocument() {
            _state.update {
                it.copy(
                    documentAttachedState = DocumentAttachedState.NoDocument,
                    attachedPdfBase64 = null,
                )
            }
        }
    }
