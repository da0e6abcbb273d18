package com.evtavio.interactions.presentation.workflow.idscanning

/**
 * Private to this file, so only IDScanningViewModel.kt can read this value.
 */
private const val DELAY_DOCUMENT_UPLOADING = 500L
