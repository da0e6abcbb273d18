package com.evtavio.ks3edgewallet.core.flow.deleteaccount

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.core.flow.FlowStep

/**
 * No delete step can be skipped. AccountDeletionFail carries the cause to the caller.
 */
sealed class DeleteAccountStep : FlowStep(
    possibleSkip = false
) {
    data object ConfirmDeleteAccount : DeleteAccountStep()
    data object AccountDeletionInProgress : DeleteAccountStep()
    data object AccountDeletedSuccess : DeleteAccountStep()
    data class AccountDeletionFail(val exception: KS3Exception) : DeleteAccountStep()
}
