/*
 * Navigates a fixed list of WalletTransferStep values. Every update goes to a single callback
 * installed by setup, and updates sent before setup are dropped. show emits a step without moving
 * position, and submit advances while steps remain, emitting Success only after the last one.
 */
package com.evtavio.ks3edgewallet.core.flow.wallet_transfer

import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.Success

import draderel.FlowStepNavigator

class WalletTransferFlow(
    private val stepsList: List<WalletTransferStep>,
) : FlowStepNavigator(stepsList) {
    companion object {
        /**
         * A getter, so each access builds a fresh list.
         */
        val defaultStepsList: List<WalletTransferStep> get() = listOf(
            WalletTransferStep.CheckingCloudWallet,
            WalletTransferStep.WalletTransferStart(),
            WalletTransferStep.TransferringProgress(),
            WalletTransferStep.WalletTransferSuccess,
        )
    }

    private var onStepUpdateCallback: ((FlowStep) -> Unit)? = null

    override val onStepUpdate: (FlowStep, isBackStack: Boolean) -> Unit = { step, _ ->
        onStepUpdateCallback?.invoke(step)
    }

    fun setup(onStepUpdateCallback: (FlowStep) -> Unit) {
        this.onStepUpdateCallback = onStepUpdateCallback
    }

    override fun <T : FlowStep> show(step: T) {
        onStepUpdate(step, false)
    }

    /**
     * The submitted step is ignored; only the navigator's position decides what happens next.
     */
    override fun <T : FlowStep> submit(step: T) {
        if(hasNext()) {
            moveNext()
            return
        }

        onStepUpdate(Success, false)
    }
}
