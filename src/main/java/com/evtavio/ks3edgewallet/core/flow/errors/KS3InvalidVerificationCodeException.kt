/*
 * Signals a rejected verification code during registration, with fixed English text and a
 * registration localization key.
 */
package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3InvalidVerificationCodeException : KS3Exception(
    description = "The provided verification code is invalid.",
    suggestion = "Ensure the code is correct and try again.",
    localizedDescription = "ks3Error_accountRegistrationError_invalidVerificationCode"
)
