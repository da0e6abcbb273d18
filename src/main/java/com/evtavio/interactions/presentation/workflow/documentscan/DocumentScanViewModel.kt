package com.evtavio.interactions.presentation.workflow.documentscan

private const val DELAY_DOCUMENT_UPLOADING = 500L
private const val DEFAULT_FILE_NAME = "scanned_document"
