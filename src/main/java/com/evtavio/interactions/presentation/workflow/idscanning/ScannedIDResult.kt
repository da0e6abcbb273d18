/*
 * Result handed to onIDScanned: the chosen category code, the front image and an optional back
 * image.
 */
package com.evtavio.interactions.presentation.workflow.idscanning

public data class ScannedIDResult(
    val documentCategory: String,
    val frontSideBase64: String,
    val backSideBase64: String?,
)
