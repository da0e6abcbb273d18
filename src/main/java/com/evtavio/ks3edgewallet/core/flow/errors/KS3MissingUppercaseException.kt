/*
 * Signals a passcode lacking an uppercase letter, carrying fixed English text, an A-Z hint and a
 * localization key.
 */
package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3MissingUppercaseException : KS3Exception(
    description = "The passcode must contain at least one uppercase letter.",
    suggestion = "Include at least one uppercase letter (A-Z).",
    localizedDescription = "ks3Error_accountRegistrationError_missingUppercase"
)
