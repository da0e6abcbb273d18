/*
 * Screen text and options for one scan step; the view model reads the name, category and optional
 * compression ratio from it.
 */
package com.evtavio.interactions.presentation.workflow.documentscan

data class DocumentScanUIModel(
    val documentName: String,
    val documentCategory: String,
    val documentCompressionRatio: Float? = null,
    val description: String?,
    val buttonText: String?,
    val tipTitle: String? = null,
    val tipDescription: String? = null
)
