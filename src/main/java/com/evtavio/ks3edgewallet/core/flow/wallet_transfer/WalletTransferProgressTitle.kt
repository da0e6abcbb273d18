/*
 * Closed set of title keys for the wallet transfer progress rows. There are four stages, each with
 * an in-progress title and a Success counterpart, in the same pattern as the title and
 * success-title pairs that ProgressStatusStep receives in wallet set-up. As data objects, they
 * compare by identity and print their own names.
 */
package com.evtavio.ks3edgewallet.core.flow.wallet_transfer

import com.evtavio.ks3edgewallet.core.flow.models.ProgressTitle

sealed class WalletTransferProgressTitle: ProgressTitle() {
    data object DownloadingCredentials: WalletTransferProgressTitle()
    data object DownloadingCredentialsSuccess: WalletTransferProgressTitle()
    data object EncryptingCredentials: WalletTransferProgressTitle()
    data object EncryptingCredentialsSuccess: WalletTransferProgressTitle()
    data object WritingData: WalletTransferProgressTitle()
    data object WritingDataSuccess: WalletTransferProgressTitle()
    data object IntegrityVerification: WalletTransferProgressTitle()
    data object IntegrityVerificationSuccess: WalletTransferProgressTitle()
}
