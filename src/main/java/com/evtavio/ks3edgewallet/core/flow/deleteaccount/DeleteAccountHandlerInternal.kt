/*
 * Holds the state shared by the handler and the match callbacks: the flow, storage, the message
 * sender, the chosen verification type and a lazily made verifier. initialize stores the type and
 * wires the flow to the caller's callback. deleteAccount then reports progress and the outcome as
 * flow steps.
 */
package com.evtavio.ks3edgewallet.core.flow.deleteaccount

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3communication.KS3Communication
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import draderel.BiometricVerifier
import draderel.MessageSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class DeleteAccountHandlerInternal(
    val flow: DeleteAccountFlow,
    val storageManager: KS3StorageManager,
    val messageCoreManager: MessageSender
) {

    lateinit var biometricVerificationType: BiometricVerificationType
    val coroutineScope = CoroutineScope(Dispatchers.IO)

    fun initialize(
        biometricVerificationType: BiometricVerificationType,
        onStepUpdateCallback: (FlowStep) -> Unit
    ) {
        this.biometricVerificationType = biometricVerificationType
        flow.setup { step -> forwardStep(onStepUpdateCallback, step) }
    }

    /**
     * Built on first use from the storage manager, so nothing is created until a capture is
     * verified.
     */
    val communicationProvider: BiometricVerifier by lazy {
        BiometricVerifier.helper.getInstance(storageManager)
    }

    // Passes every step of the flow on to the caller's callback.
    private fun forwardStep(onStepUpdateCallback: (FlowStep) -> Unit, step: FlowStep) =
        onStepUpdateCallback(step)

    suspend fun deleteAccount() {
        flow.show(DeleteAccountStep.AccountDeletionInProgress)
        // On success the message communication is cleared before AccountDeletedSuccess is shown;
        // on failure the cause is wrapped as a KS3Exception.
        storageManager.deleteAccount().apply {
            if (isSuccess) {
                messageCoreManager.communication.clear()
                flow.show(DeleteAccountStep.AccountDeletedSuccess)
            } else {
                val exception = KS3Exception.getKS3Exception(exceptionOrNull())
                flow.show(DeleteAccountStep.AccountDeletionFail(exception))
            }
        }
    }
}
