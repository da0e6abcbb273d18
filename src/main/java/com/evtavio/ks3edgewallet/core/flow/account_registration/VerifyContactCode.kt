/*
 * Handles a submitted contact verification code, where useEmail picks the email path (true), the
 * phone path (false) or neither (null). Every call that gets past the OTP check records a fail
 * attempt for the contact before any code is checked.
 */
package com.evtavio.ks3edgewallet.core.flow.account_registration

import com.evtavio.ks3common.data.FailAttempt
import com.evtavio.ks3common.models.flowsubmission.ContactVerificationSubmission
import com.evtavio.ks3edgewallet.core.flow.errors.KS3InvalidVerificationCodeException

class VerifyContactCode(
    private val useEmail: Boolean?,
    private val flow: AccountRegistrationHandlerInternal,
    private val contact: String,
    private val submission: ContactVerificationSubmission,
    private val onSuccess: () -> Unit
) {
    suspend fun verify() {
        // Null and false both go through the OTP allowance check; a non-null result is shown and
        // ends the call.
        if (useEmail != true) {
            flow.checkOtpAllowed(contact)?.let { otpError ->
                flow.accountRegistrationFlow.show(otpError.first)
                return
            }
        }
        val updatedEntity = flow.lazyAccountService.value
            .updateUserModelOtpAttempts(FailAttempt(type = contact), useEmail == false)
        if (useEmail == true) {
            // Only the length is checked: "12345" trims to 5 characters and passes, while "1234"
            // throws.
            if (submission.code?.trim()?.length?.let { it > 4 } == true) {
                onSuccess()
            } else {
                throw KS3InvalidVerificationCodeException()
            }
        } else if (useEmail == false) {
            val error = KS3InvalidVerificationCodeException()
            // With one recorded failure this shows 2 attempts; a null entity or count counts as 0
            // failures and shows 3.
            flow.accountRegistrationFlow.show(
                AccountRegistrationStep.VerifyFail(
                    error = error,
                    contactType = submission.contactType,
                    // Remaining attempts out of 3
                    availableAttempts = 3 - (updatedEntity?.countFailAttempts
                        ?: 0)
                )
            )
        }
    }
}
