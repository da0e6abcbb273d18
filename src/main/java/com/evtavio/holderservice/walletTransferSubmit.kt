package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.wallet_transfer.WalletTransferStep

/**
 * Submits user input for the current wallet transfer step.
 *
 *
 * @param step The [WalletTransferStep] containing the user input for the current step.
 */
suspend fun walletTransferSubmit(step: WalletTransferStep) {
    // Input is dropped silently when no transfer handler is set.
    EdgeWalletWrapper.walletTransferHandler?.submit(step)
}
