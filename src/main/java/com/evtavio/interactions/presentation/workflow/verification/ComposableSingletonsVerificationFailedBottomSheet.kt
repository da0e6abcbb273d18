/*
 * Builds three fixed composable lambdas, one per VerificationType. Each creates a
 * VerificationFailedUIModel and passes it to Content along with two empty callbacks.
 */
package com.evtavio.interactions.presentation.workflow.verification

import androidx.compose.runtime.Composable
import com.evtavio.ks3edgewallet.core.flow.models.VerificationType

internal object ComposableSingletonsVerificationFailedBottomSheet {
    val passphraseLambda: @Composable () -> Unit = {
        @Suppress("SpellCheckingInspection") val modal = VerificationFailedUIModel(
            VerificationType.PASSPHRASE,
            false
        )
        Content(modal, { }) { }
    }

    /**
     * Face and fingerprint both allow a retry with 2 attempts left. Passphrase allows no retry and
     * leaves attemptsLeft at its null default.
     */
    val faceLambda: @Composable () -> Unit = {
        @Suppress("SpellCheckingInspection") val modal =
            VerificationFailedUIModel(VerificationType.FACE, true, 2)
        Content(modal, { }) { }
    }

    val fingerprintLambda: @Composable () -> Unit = {
        @Suppress("SpellCheckingInspection") val modal = VerificationFailedUIModel(
            VerificationType.FINGERPRINT,
            true,
            2
        )
        Content(modal, { }) { }
    }
}
