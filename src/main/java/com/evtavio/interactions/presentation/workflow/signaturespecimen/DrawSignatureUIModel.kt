/*
 * Holds the title and description text shown by the signature drawing sheet.
 */
package com.evtavio.interactions.presentation.workflow.signaturespecimen

data class DrawSignatureUIModel(val title: String?, val description: String)
