/*
 * Marks the account's phone OTP as verified through the storage manager, with a request that sets
 * only phoneVerified.
 */
package com.evtavio.ks3edgewallet.core.flow.account_registration

import com.evtavio.ks3common.models.auth.OTPStatusRequest

/**
 * UpdateOtpStatus
 */
class UpdateOtpStatusPhone(
    private val flow: AccountRegistrationHandlerInternal
) {
    suspend fun update() {
        // Update account phone otp as verified
        flow.storageManager.updateOTPStatus(
            otpStatusRequest = OTPStatusRequest(
                phoneVerified = true
            )
        )
    }
}
