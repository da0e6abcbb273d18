/*
 * Models each wallet set-up screen state as a sealed hierarchy, so the flow can show one typed
 * step at a time. Each step passes its skip flag to FlowStep and carries a step number. The
 * in-progress and finished variants of a stage share that number, with optional payloads for
 * progress or info.
 */
package com.evtavio.ks3edgewallet.core.flow.wallet_set_up

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.models.additionalcredentials.CredentialIssuer
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.models.InfoStep
import com.evtavio.ks3edgewallet.core.flow.models.ProgressStatusStep
import com.evtavio.ks3edgewallet.core.flow.models.ProgressUpdateStep

sealed class WalletSetUpStep(possibleSkip: Boolean = false, val currentStepNumber: Int = 0) : FlowStep(possibleSkip) {

    /**
     * An error reports step 0 and cannot be skipped, so by number alone it matches StartSetup.
     */
    data class Error(val error: KS3Exception) : WalletSetUpStep(possibleSkip = false, currentStepNumber = 0)

    // Step 0
    data object StartSetup : WalletSetUpStep(possibleSkip = true, currentStepNumber = 0)

    // Step 1
    data class DeviceSecurityCheck(
        val progressUpdateStep: ProgressUpdateStep? = null
    ) : WalletSetUpStep(possibleSkip = false, currentStepNumber = 1)

    /**
     * Result steps are skippable while their in-progress counterparts are not; for example,
     * DeviceSecurityCheck and SecurityCheckSuccess both report 1.
     */
    data class SecurityCheckSuccess(
        val infoStep: InfoStep? = null
    ) : WalletSetUpStep(possibleSkip = true, currentStepNumber = 1)

    // Step 2
    data class CreatingSecureKeys(
        val progressUpdateStep: ProgressUpdateStep? = null
    ) : WalletSetUpStep(possibleSkip = false, currentStepNumber = 2)

    data class SecureKeysCreated(
        val infoStep: InfoStep? = null
    ) : WalletSetUpStep(possibleSkip = true, currentStepNumber = 2)

    // Step 3
    data class IssuingCertificates(
        val steps: List<ProgressStatusStep>? = null,
    ) : WalletSetUpStep(possibleSkip = false, currentStepNumber = 3)

    // Step 4
    data class RequestPID(
        val isReceived: Boolean? = null,
        var requestPID: Boolean = false,
        val pidIssuer: CredentialIssuer? = null
    ) : WalletSetUpStep(possibleSkip = false, currentStepNumber = 4)

    data object SuccessWithPID : WalletSetUpStep(possibleSkip = true, currentStepNumber = 4)

    /**
     * Both outcomes of the PID stage report 4 and are skippable, unlike RequestPID itself.
     */
    data object SuccessWithoutPID : WalletSetUpStep(possibleSkip = true, currentStepNumber = 4)
}
