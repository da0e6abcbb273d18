/*
 * One scanned side: which side it is and its base64 image.
 */
package com.evtavio.interactions.presentation.workflow.idscanning

class ScannedIDSideModel(
    val side: IDSide,
    val base64: String,
)
