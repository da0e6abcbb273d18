package com.evtavio.holderservice

import com.evtavio.ks3edgewallet.core.flow.FlowStep

/**
 * Notifies all registered step change listeners of the new flow step.
 *
 * @param step The new [FlowStep] that has been set.
 */
fun walletTransferNotifyListeners(step: FlowStep) {
    // Listeners run synchronously in turn; one that throws skips the rest.
    EdgeWalletWrapper.WalletTransfer.stepChangeListeners.forEach { it(step) }
}
