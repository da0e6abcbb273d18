/*
 * Animates transfer progress at a fixed one-second pace: for each title in turn it pushes a
 * TransferringProgress step through the controller's flow, waits, and ends by showing every
 * success title as SUCCESS. These steps are non-null, so the controller forwards them instead of
 * starting a new transfer.
 */
package com.evtavio.ks3edgewallet.core.flow.wallet_transfer

import com.evtavio.ks3edgewallet.core.flow.models.ProgressStatus
import com.evtavio.ks3edgewallet.core.flow.models.ProgressStatusStep

import kotlinx.coroutines.delay

class AnimateTransferProgress(
    private val titles: List<WalletTransferProgressTitle>,
    private val controller: WalletTransferController,
    private val successTitles: List<WalletTransferProgressTitle>
) {

    suspend operator fun invoke() {
        (0..titles.lastIndex).forEach { progressIndex ->
            val steps = (0..<titles.size).map { stepIndex ->
                ProgressStatusStep(
                    name = if (stepIndex < progressIndex) successTitles[stepIndex] else titles[stepIndex],
                    description = null,
                    status = if (stepIndex < progressIndex) ProgressStatus.SUCCESS else if (stepIndex == progressIndex) ProgressStatus.LOADING else ProgressStatus.NONE
                )
            }
            controller.walletTransferFlow.show(
                step = WalletTransferStep.TransferringProgress(
                    steps = steps
                )
            )
            delay(1000)
        }
        controller.walletTransferFlow.show(
            step = WalletTransferStep.TransferringProgress(
                steps = successTitles.map { title ->
                    ProgressStatusStep(
                        name = title,
                        description = null,
                        status = ProgressStatus.SUCCESS
                    )
                }
            )
        )
    }
}
