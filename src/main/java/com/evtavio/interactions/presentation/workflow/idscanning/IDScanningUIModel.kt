/*
 * Holds the text and options that configure the ID-scanning sheet; the view model reads the
 * document types, scanBothSides and showInstructions from it.
 */
package com.evtavio.interactions.presentation.workflow.idscanning

import com.evtavio.ks3common.models.workflow.WorkflowAvailableDocumentType

data class IDScanningUIModel(
    val title: String?,
    val description: String?,
    val buttonText: String?,
    val tipTitle: String? = null,
    val tipDescription: String? = null,
    val availableDocumentTypes: List<WorkflowAvailableDocumentType>,
    val scanBothSides: Boolean = false,
    val isPossibleToSkip: Boolean = false,
    val showInstructions: Boolean = true,
)
