/*
 * Hands the fingerprint capturing step to the registration flow directly, with no storage or
 * checks.
 */
package com.evtavio.ks3edgewallet.core.flow.account_registration

class SubmitFingerprintsStep(
    private val flow: AccountRegistrationHandlerInternal,
    private val capturing: AccountRegistrationStep.FingerprintsCapturing
) {
    suspend fun submit() {
        flow.accountRegistrationFlow.submit(capturing)
    }
}
