/*
 * Coordinates the wallet-transfer flow: start stores the storage manager and wraps the UI callback
 * so every step passes through onFlowStep first. Two steps start background work on the
 * controller's scope: CheckingCloudWallet loads the cloud attestations, and an empty
 * TransferringProgress runs saving and the progress animation side by side. Those workers read and
 * write storageManager and attestations, so start must run before any step arrives; before it,
 * storageManager is null and loading ends in an Error step.
 */
package com.evtavio.ks3edgewallet.core.flow.wallet_transfer

import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

import draderel.SaveAttestations

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WalletTransferController(
    val walletTransferFlow: WalletTransferFlow
) {
    var storageManager: KS3StorageManager? = null
    /**
     * Filled by LoadCloudAttestations after a successful fetch and null until then.
     */
    var attestations: List<Attestation>? = null
    /**
     * Coroutines launched here run on the IO dispatcher unless a launch names another one.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    fun start(
        storageManager: KS3StorageManager,
        onStepUpdateCallback: (FlowStep?) -> Unit
    ) {
        this.storageManager = storageManager
        walletTransferFlow.setup(onStepUpdateCallback = {
            onFlowStep(step = it, function = onStepUpdateCallback)
        })
    }

    private fun onFlowStep(
        step: FlowStep?,
        function: (FlowStep?) -> Unit
    ) {
        when (step) {
            is WalletTransferStep.CheckingCloudWallet -> {
                // Loading runs in the background while the step is forwarded at once, so the UI
                // shows the check while the result is still pending.
                scope.launch(Dispatchers.IO) {
                    LoadCloudAttestations(
                        flowController = this@WalletTransferController
                    ).invoke()
                }
                function.invoke(step)
            }
            is WalletTransferStep.TransferringProgress -> {
                // An empty progress step starts the transfer; the animation then reports the progress itself
                if (step.steps == null) {
                    val titles = listOf(
                        WalletTransferProgressTitle.DownloadingCredentials,
                        WalletTransferProgressTitle.EncryptingCredentials,
                        WalletTransferProgressTitle.WritingData,
                        WalletTransferProgressTitle.IntegrityVerification
                    )
                    val successTitles = listOf(
                        WalletTransferProgressTitle.DownloadingCredentialsSuccess,
                        WalletTransferProgressTitle.EncryptingCredentialsSuccess,
                        WalletTransferProgressTitle.WritingDataSuccess,
                        WalletTransferProgressTitle.IntegrityVerificationSuccess
                    )
                    // Saving and the animation run at the same time and separately; the animation
                    // runs on Main, and its non-null steps come back through the else branch
                    // below.
                    scope.launch {
                        SaveAttestations(
                            transfer = this@WalletTransferController
                        ).invoke(this)
                    }
                    scope.launch(Dispatchers.Main) {
                        AnimateTransferProgress(
                            titles = titles,
                            controller = this@WalletTransferController,
                            successTitles = successTitles
                        ).invoke()
                    }
                } else function.invoke(step)
            }
            else -> function.invoke(step)
        }
    }
}
