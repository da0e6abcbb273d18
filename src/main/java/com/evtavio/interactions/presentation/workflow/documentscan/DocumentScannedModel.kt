package com.evtavio.interactions.presentation.workflow.documentscan

data class DocumentScannedModel(
    val documentId: String,
    val documentName: String,
    val documentCategory: String,
    val documentBase64: String
)
