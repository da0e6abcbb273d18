/*
 * Signals a passcode lacking a lowercase letter, carrying fixed English text, an a-z hint and a
 * localization key.
 */
package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3MissingLowercaseException : KS3Exception(
    description = "The passcode must contain at least one lowercase letter.",
    suggestion = "Include at least one lowercase letter (a-z).",
    localizedDescription = "ks3Error_accountRegistrationError_missingLowercase"
)
