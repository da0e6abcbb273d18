/*
 * Checks whether each submitted set-up step is complete and turns it into a flow action. Finished
 * security-check and key-creation steps are shown as their success steps, and submitting those
 * success steps is what advances the flow; incomplete ones show an Error. The PID step shows
 * SuccessWithoutPID when no PID is wanted, otherwise shows Loading and launches the request on the
 * internal helper's coroutine scope. init must run first so the flow has its update callback.
 */
package com.evtavio.ks3edgewallet.core.flow.wallet_set_up

import android.content.Context

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.Loading
import com.evtavio.ks3edgewallet.core.flow.models.ProgressStatusStep
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

import kotlinx.coroutines.launch

class WalletSetUpHandler(
    private val walletSetUpFlow: WalletSetUpFlow,
    private val applicationContext: Context
) {
    val stepsNumber get() = walletSetUpFlow.stepsNumber

    private val walletSetUpHandlerInternal = WalletSetUpHandlerInternal(
        walletSetUpFlow = walletSetUpFlow,
        applicationContext = applicationContext
    )

    fun init(
        storageManager: KS3StorageManager,
        onStepUpdateCallback: (FlowStep) -> Unit
    ) {
        walletSetUpHandlerInternal.init(storageManager, onStepUpdateCallback)
    }

    fun moveBack() {
        // Back, retry and skip go straight to the navigator with no step-specific checks.
        walletSetUpHandlerInternal.walletSetUpFlow.stepBack()
    }

    fun retry() {
        walletSetUpHandlerInternal.walletSetUpFlow.retry()
    }

    @Throws(KS3Exception::class)
    fun skip() {
        walletSetUpHandlerInternal.walletSetUpFlow.skip()
    }

    @Throws(KS3Exception::class)
    fun submit(step: WalletSetUpStep) {
        when (step) {
            is WalletSetUpStep.StartSetup -> {
                walletSetUpHandlerInternal.walletSetUpFlow.submit(step)
            }

            is WalletSetUpStep.DeviceSecurityCheck -> {
                // Only a progress of exactly 1f counts as done; a null progressUpdateStep or a
                // lower value such as 0.99f falls through to the Error step.
                if (step.progressUpdateStep?.progress == 1f) {
                    walletSetUpHandlerInternal.walletSetUpFlow.show(
                        WalletSetUpStep.SecurityCheckSuccess()
                    )
                    return
                }

                walletSetUpHandlerInternal.walletSetUpFlow.show(
                    WalletSetUpStep.Error(
                        KS3Exception("Device security check not completed")
                    )
                )
            }

            is WalletSetUpStep.CreatingSecureKeys -> {
                // Same completeness rule as the security check; on success SecureKeysCreated is
                // shown, and submitting that step advances the flow.
                if (step.progressUpdateStep?.progress == 1f) {
                    walletSetUpHandlerInternal.walletSetUpFlow.show(
                        WalletSetUpStep.SecureKeysCreated()
                    )
                    return
                }

                walletSetUpHandlerInternal.walletSetUpFlow.show(
                    WalletSetUpStep.Error(
                        KS3Exception("Device security check not completed")
                    )
                )
            }

            is WalletSetUpStep.IssuingCertificates -> {
                // The with block brings ProgressStatusStep's member extension isPossibleToSubmit
                // into scope for the steps list; unlike the checks above, a submittable step
                // advances the flow directly with no intermediate success step.
                if (with(ProgressStatusStep) { step.steps.isPossibleToSubmit() }) {
                    walletSetUpHandlerInternal.walletSetUpFlow.submit(step)
                    return
                }

                walletSetUpHandlerInternal.walletSetUpFlow.show(
                    WalletSetUpStep.Error(
                        KS3Exception("Device security check not completed")
                    )
                )
            }

            is WalletSetUpStep.RequestPID -> {
                if (step.requestPID) {
                    // A missing issuer throws IllegalStateException from error() before Loading is
                    // shown or anything is launched.
                    val pidIssuer = step.pidIssuer
                        ?: error("PID issuer is not set")
                    walletSetUpHandlerInternal.walletSetUpFlow.show(Loading)
                    // submit returns right after launching; the request runs on the internal
                    // helper's scope, and the helper itself is passed as flow.
                    walletSetUpHandlerInternal.coroutineScope.launch {
                        com.evtavio.ks3edgewallet.core.flow.wallet_set_up.RequestPidCoroutine(flow = walletSetUpHandlerInternal, issuer = pidIssuer).requestPid()
                    }
                } else {
                    walletSetUpHandlerInternal.walletSetUpFlow.show(WalletSetUpStep.SuccessWithoutPID)
                }
            }

            is WalletSetUpStep.SecurityCheckSuccess -> {
                walletSetUpHandlerInternal.walletSetUpFlow.submit(step)
            }

            is WalletSetUpStep.SecureKeysCreated -> {
                walletSetUpHandlerInternal.walletSetUpFlow.submit(step)
            }
            is WalletSetUpStep.Error -> {
                // Error and the final success steps end here: submitting them changes nothing.
                return
            }
            is WalletSetUpStep.SuccessWithPID, is WalletSetUpStep.SuccessWithoutPID -> return
        }
    }
}
