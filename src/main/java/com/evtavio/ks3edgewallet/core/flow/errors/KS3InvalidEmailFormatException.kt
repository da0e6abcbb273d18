/*
 * Signals a malformed email address during registration, with an example format in the suggestion
 * and a localization key.
 */
package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3InvalidEmailFormatException : KS3Exception(
    description = "The email address format is invalid.",
    suggestion = "Provide a valid email address (e.g., example@example.com).",
    localizedDescription = "ks3Error_accountRegistrationError_invalidEmailFormat"
)
