/*
 * Defines the steps of the wallet-transfer flow as a sealed FlowStep hierarchy, so a when over
 * them can cover each case.
 */
package com.evtavio.ks3edgewallet.core.flow.wallet_transfer

import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.models.ProgressStatusStep

sealed class WalletTransferStep: FlowStep() {
    data class WalletTransferStart(
        val pidAvailable: Boolean? = null,
        val attestationsAvailableNumber: Int? = null): WalletTransferStep()
    data object CheckingCloudWallet : WalletTransferStep()

    /**
     * A null steps value asks the controller to start the transfer, while a list is shown as it
     * is.
     */
    data class TransferringProgress(val steps: List<ProgressStatusStep>? = null) : WalletTransferStep()

    data object WalletTransferSuccess : WalletTransferStep()

    data object SuccessWithoutPID : WalletTransferStep()
}
