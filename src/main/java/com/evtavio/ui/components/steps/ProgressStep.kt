/*
 * Pairs a step's display title with its status for StepsProgressView to render.
 */
package com.evtavio.ui.components.steps

data class ProgressStep(
    val title: String,
    val status: UIProgressStatus
)
