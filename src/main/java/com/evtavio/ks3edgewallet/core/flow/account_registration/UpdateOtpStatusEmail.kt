/*
 * Marks the account's email OTP as verified in storage by sending a status request with only
 * emailVerified set.
 */
package com.evtavio.ks3edgewallet.core.flow.account_registration

import com.evtavio.ks3common.models.auth.OTPStatusRequest

/**
 * UpdateOtpStatus
 */
class UpdateOtpStatusEmail(
    private val flow: AccountRegistrationHandlerInternal
) {
    suspend fun update() {
        // Update account email otp as verified
        flow.storageManager.updateOTPStatus(OTPStatusRequest(emailVerified = true))
    }
}
