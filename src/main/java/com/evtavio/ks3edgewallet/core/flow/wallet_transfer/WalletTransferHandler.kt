/*
 * Public entry point for the wallet transfer flow. It builds a WalletTransferController around the
 * given flow and starts it in init. Back, retry, skip and submit are sent straight to the
 * controller's flow, so navigation and step updates share one flow instance.
 */
package com.evtavio.ks3edgewallet.core.flow.wallet_transfer

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

class WalletTransferHandler(
    private val walletTransferFlow: WalletTransferFlow,
) {
    private val walletTransferHandlerInternal = WalletTransferController(walletTransferFlow)

    fun init(
        storageManager: KS3StorageManager,
        onStepUpdateCallback: (flowStep: FlowStep) -> Unit
    ) {
        // Null steps from the controller are dropped by the let, so the callback only ever sees
        // non-null steps.
        walletTransferHandlerInternal.start(storageManager) { step -> step?.let(onStepUpdateCallback) }
    }

    fun moveBack() {
        walletTransferHandlerInternal.walletTransferFlow.stepBack()
    }

    fun retry() {
        walletTransferHandlerInternal.walletTransferFlow.retry()
    }

    @Throws(KS3Exception::class)
    fun skip() {
        walletTransferHandlerInternal.walletTransferFlow.skip()
    }

    fun submit(step: WalletTransferStep) {
        // Every branch does the same thing, but returning the when as an expression makes it
        // exhaustive over the sealed steps, so adding a new WalletTransferStep subtype will not
        // compile until it gets a branch here.
        return when(step) {
            is WalletTransferStep.CheckingCloudWallet -> this.walletTransferHandlerInternal.walletTransferFlow.submit(step)
            is WalletTransferStep.WalletTransferStart -> this.walletTransferHandlerInternal.walletTransferFlow.submit(step)
            is WalletTransferStep.TransferringProgress -> this.walletTransferHandlerInternal.walletTransferFlow.submit(step)
            is WalletTransferStep.WalletTransferSuccess -> this.walletTransferHandlerInternal.walletTransferFlow.submit(step)
            is WalletTransferStep.SuccessWithoutPID -> this.walletTransferHandlerInternal.walletTransferFlow.submit(step)
        }
    }
}
