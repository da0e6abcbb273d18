package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpStep

/**
 * Submits user input for the current wallet set up step.
 *
 *
 * @param step The [WalletSetUpStep] containing the user input for the current step.
 */
suspend fun walletSetupSubmit(step: WalletSetUpStep) {
    // Input is dropped silently when no setup handler is set.
    EdgeWalletWrapper.walletSetupHandler?.submit(step)
}
