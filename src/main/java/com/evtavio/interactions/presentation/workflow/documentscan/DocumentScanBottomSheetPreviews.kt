/*
 * Three Compose preview lambdas render ScreenContent for the document scan sheet in an empty, an
 * uploading and an uploaded state. Each one builds a DocumentScanViewModel.State by hand and
 * passes no-op lambdas for onAction, onDismiss and scanWithCameraClick, so taps in the preview do
 * nothing.
 */
package com.evtavio.interactions.presentation.workflow.documentscan

import androidx.compose.runtime.Composable

import com.evtavio.common.utils.decodeBase64ToBitmap
import com.evtavio.ui.utils.testFaceBase64

/**
 * Uses State() with every default, the baseline that the other two previews change.
 */
val documentScanEmptyPreview = @Composable {
    val state = DocumentScanViewModel.State()
    ScreenContent(
        state = state,
        onAction = {},
        onDismiss = {},
        scanWithCameraClick = {}
    )
}

val documentScanUploadingPreview = @Composable {
    // Only documentAttachedState is set, and documentScanUIModel keeps its State() default.
    val state = DocumentScanViewModel.State(
        documentAttachedState = DocumentScanViewModel.DocumentAttachedState.Uploading
    )
    ScreenContent(
        state = state,
        onAction = {},
        onDismiss = {},
        scanWithCameraClick = {}
    )
}

/**
 * The only preview that fills documentScanUIModel. Its Uploaded state decodes testFaceBase64 into
 * the preview bitmap each time the lambda runs.
 */
val documentScanUploadedPreview = @Composable {
    val state = DocumentScanViewModel.State(
        documentScanUIModel = DocumentScanUIModel(
            documentName = "ID Card",
            documentCategory = "Identity",
            documentCompressionRatio = 0.75f,
            tipTitle = "Tip",
            tipDescription = "Ensure the document is clear and all details are visible.",
            buttonText = "Submit Document",
            description = "Please review the scanned document before submission."
        ),
        documentAttachedState = DocumentScanViewModel.DocumentAttachedState.Uploaded(
            fileName = "scanned_document",
            filePreviewBitmap = testFaceBase64.decodeBase64ToBitmap()
        )
    )
    ScreenContent(
        state = state,
        onAction = {},
        onDismiss = {},
        scanWithCameraClick = {}
    )
}
