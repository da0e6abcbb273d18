/*
 * Holds the text and display flags for a finger-capture dialog, where any text may be absent.
 */
package com.evtavio.interactions.presentation.fingercapture

data class FingerCaptureUIModel(
    val dialogTitle: String?,
    val dialogDescription: String?,
    val buttonTitle: String?,
    val fingerPositionsList: List<Int>? = null,
    val shouldShowInstructions: Boolean,
    val tipTitle: String? = null,
    val tipDescription: String? = null
) {

    companion object {
        /**
         * Starting state: no text, no finger positions, no tip, and instructions hidden.
         */
        val default = FingerCaptureUIModel(
            dialogTitle = null,
            dialogDescription = null,
            buttonTitle = null,
            shouldShowInstructions = false,
        )
    }
}
