package com.evtavio.ks3edgewallet.core.flow.account_registration

import com.evtavio.ks3common.models.auth.OTPStatusRequest

/**
 * UpdateOtpStatus
 */
class UpdateOtpStatusEmail(
    private val flow: AccountRegistrationHandler
) {
    suspend fun update() {
        // Update account email otp as verified
        flow.storageManager.updateOTPStatus(OTPStatusRequest(isEmailVerified = true))
    }
}
