/*
 * Describes a failed verification: the method used, whether a retry is offered, and how many
 * attempts remain, if known.
 */
package com.evtavio.interactions.presentation.workflow.verification

import com.evtavio.ks3edgewallet.core.flow.models.VerificationType

data class VerificationFailedUIModel(
    val verificationType: VerificationType,
    val isTryAgainAvailable: Boolean,
    val attemptsLeft: Int? = null
)
