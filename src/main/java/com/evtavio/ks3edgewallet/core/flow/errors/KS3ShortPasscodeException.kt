/*
 * Signals a passcode under the minimum length; its text states 8 characters, with a registration
 * localization key.
 */
package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3ShortPasscodeException : KS3Exception(
    description = "The passcode must contain at least 8 characters.",
    suggestion = "Provide a passcode with a minimum of 8 characters.",
    localizedDescription = "ks3Error_accountRegistrationError_shortPasscode"
)
