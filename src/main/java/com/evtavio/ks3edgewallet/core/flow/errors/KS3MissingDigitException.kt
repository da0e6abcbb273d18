/*
 * Signals a passcode without any digit, carrying fixed English text and a registration
 * localization key.
 */
package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3MissingDigitException : KS3Exception(
    description = "The passcode must contain at least one digit",
    suggestion = "Include at least one digit",
    localizedDescription = "ks3Error_accountRegistrationError_missingDigit"
)
