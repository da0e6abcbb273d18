package com.evtavio.interactions.presentation.facecapture

/**
 * UI model for the face capture bottom sheet.
 * It contains the dialog texts, optional tip texts, and flags for instructions and liveness.
 */
data class FaceCaptureUIModel(
    val dialogTitle: String?,
    val dialogDescription: String?,
    val buttonTitle: String?,
    val shouldShowInstructions: Boolean,
    val tipTitle: String? = null,
    val tipDescription: String? = null,
    val enableLiveness: Boolean = true
) {
    companion object {
        /**
         * Fallback with no texts and instructions hidden; tip texts stay null and liveness stays
         * enabled through the constructor defaults.
         */
        val default = FaceCaptureUIModel(
            dialogTitle = null,
            dialogDescription = null,
            buttonTitle = null,
            shouldShowInstructions = false,
        )
    }
}
