/*
 * Signals a malformed phone number during registration, with an example format in the suggestion
 * and a localization key.
 */
package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3InvalidPhoneFormatException : KS3Exception(
    description = "The phone number format is invalid.",
    suggestion = "Provide a valid phone number format (e.g., +1234567890).",
    localizedDescription = "ks3Error_accountRegistrationError_invalidPhoneFormat"
)
