/*
 * Sits between a WalletSetUpFlow and the caller, so every step the flow reports goes through
 * processStep before it reaches the caller's callback. For device security check, key creation and
 * certificate issuing, a step that arrives without progress data starts a paced series of progress
 * steps sent through walletSetUpFlow.show. The bare step itself is held back. Progress steps are
 * forwarded, and one at progress 1f is replaced by the matching completion step. Call init before
 * the flow emits anything, because setup installs the only path to the callback.
 */
package com.evtavio.ks3edgewallet.core.flow.wallet_set_up

import android.content.Context

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.errors.KS3FailedGenerateCryptoKeysException
import com.evtavio.ks3edgewallet.core.flow.models.ProgressStatus
import com.evtavio.ks3edgewallet.core.flow.models.ProgressStatusStep
import com.evtavio.ks3edgewallet.core.flow.models.ProgressUpdateStep
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class WalletSetUpHandlerInternal(
    val walletSetUpFlow: WalletSetUpFlow,
    val applicationContext: Context
) {
    val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Registers with walletSetUpFlow.setup a callback that sends each emitted step through
     * dispatchStep and then on to onStepUpdateCallback; storageManager is accepted here but not
     * passed on.
     */
    fun init(
        storageManager: KS3StorageManager,
        onStepUpdateCallback: (flowStep: FlowStep) -> Unit
    ) {
        walletSetUpFlow.setup { step ->
            dispatchStep(step) { localStep ->
                onStepUpdateCallback(localStep)
            }
        }
    }

    private val coroutineScopeMemu = emptyList<WalletSetUpHandlerInternal>()

    /**
     * Forwards only when processStep's flag is true, and uses the original step when processStep
     * returns null; e.g. DeviceSecurityCheck(progress 1f) yields (SecurityCheckSuccess, true), so
     * the callback receives SecurityCheckSuccess instead.
     */
    private fun dispatchStep(step: FlowStep, function: (step: FlowStep) -> Unit) {
        val processedStep = processStep(step)

        if(processedStep.second) {
            function(processedStep.first ?: step)
        }
    }

    // Returns the step to report (null means the given one) and whether it should be reported.
    fun processStep(step: FlowStep): Pair<FlowStep?, Boolean> {
        when(step) {
            is WalletSetUpStep.DeviceSecurityCheck -> {
                // A null progressUpdateStep marks a new request: the six progress steps (0
                // default, .1, .3, .6, .8, 1) are shown synchronously, blocking the calling thread
                // for five 500 ms sleeps, about 2.5 s.
                if(step.progressUpdateStep == null) {
                    walletSetUpFlow.show(WalletSetUpStep.DeviceSecurityCheck(ProgressUpdateStep()))

                    Thread.sleep(500)
                    walletSetUpFlow.show(WalletSetUpStep.DeviceSecurityCheck(ProgressUpdateStep(.1f)))

                    Thread.sleep(500)
                    walletSetUpFlow.show(WalletSetUpStep.DeviceSecurityCheck(ProgressUpdateStep(.3f)))

                    Thread.sleep(500)
                    walletSetUpFlow.show(WalletSetUpStep.DeviceSecurityCheck(ProgressUpdateStep(.6f)))

                    Thread.sleep(500)
                    walletSetUpFlow.show(WalletSetUpStep.DeviceSecurityCheck(ProgressUpdateStep(.8f)))

                    Thread.sleep(500)
                    walletSetUpFlow.show(WalletSetUpStep.DeviceSecurityCheck(ProgressUpdateStep(1f)))

                    // False keeps the bare, progress-less step from reaching the callback; only
                    // the shown progress steps are visible to it.
                    return Pair(step, false)
                }else {
                    // Progress values below 1f skip this branch and reach the final return, so
                    // they are forwarded unchanged.
                    if(step.progressUpdateStep.progress == 1f) {
                        return Pair(WalletSetUpStep.SecurityCheckSuccess(), true)
                    }
                }
            }
            is WalletSetUpStep.CreatingSecureKeys -> {
                if(step.progressUpdateStep == null) {
                    walletSetUpFlow.show(WalletSetUpStep.CreatingSecureKeys(ProgressUpdateStep()))

                    // Only the .3 and .6 shows are guarded; an exception there is wrapped as the
                    // internalError of a KS3FailedGenerateCryptoKeysException, shown as an Error
                    // step, and the request is suppressed, while the later .8 and 1f shows run
                    // unguarded.
                    try {
                        walletSetUpFlow.show(WalletSetUpStep.CreatingSecureKeys(ProgressUpdateStep(.3f)))
                        walletSetUpFlow.show(WalletSetUpStep.CreatingSecureKeys(ProgressUpdateStep(.6f)))
                    }catch (e: Exception) {
                        e.printStackTrace()

                        val error: KS3Exception = KS3FailedGenerateCryptoKeysException()
                        error.internalError = e
                        walletSetUpFlow.show(WalletSetUpStep.Error(error))
                        return Pair(step, false)
                    }

                    Thread.sleep(500)
                    walletSetUpFlow.show(WalletSetUpStep.CreatingSecureKeys(ProgressUpdateStep(.8f)))

                    Thread.sleep(500)
                    walletSetUpFlow.show(WalletSetUpStep.CreatingSecureKeys(ProgressUpdateStep(1f)))

                    return Pair(step, false)
                }

                if(step.progressUpdateStep.progress == 1f) {
                    return Pair(WalletSetUpStep.SecureKeysCreated(), true)
                }
            }
            is WalletSetUpStep.IssuingCertificates -> {
                // A null list starts three snapshots one second apart: hardware trust goes LOADING
                // to SUCCESS, then software trust does the same; non-null lists have no completion
                // substitution and fall through to be forwarded.
                if(step.steps == null) {
                    walletSetUpFlow.show(
                        WalletSetUpStep.IssuingCertificates(
                            listOf(
                                ProgressStatusStep(IssuingCertificatesProgressTitle.HardwareTrust, null, ProgressStatus.LOADING),
                                ProgressStatusStep(IssuingCertificatesProgressTitle.SoftwareTrust, null, ProgressStatus.NONE),
                            )
                        )
                    )

                    Thread.sleep(1000)
                    walletSetUpFlow.show(
                        WalletSetUpStep.IssuingCertificates(
                            listOf(
                                ProgressStatusStep(IssuingCertificatesProgressTitle.HardwareTrust, IssuingCertificatesProgressTitle.HardwareTrustSuccess, ProgressStatus.SUCCESS),
                                ProgressStatusStep(IssuingCertificatesProgressTitle.SoftwareTrust, null, ProgressStatus.LOADING),
                            )
                        )
                    )

                    Thread.sleep(1000)
                    walletSetUpFlow.show(
                        WalletSetUpStep.IssuingCertificates(
                            listOf(
                                ProgressStatusStep(IssuingCertificatesProgressTitle.HardwareTrust, IssuingCertificatesProgressTitle.HardwareTrustSuccess, ProgressStatus.SUCCESS),
                                ProgressStatusStep(IssuingCertificatesProgressTitle.SoftwareTrust, IssuingCertificatesProgressTitle.SoftwareTrustSuccess, ProgressStatus.SUCCESS),
                            )
                        )
                    )

                    return Pair(step, false)
                }
            }
            else -> {
                /* no-op */
            }
        }

        // Any other step, or one not handled above, is forwarded as given.
        return Pair(null, true)
    }
}
