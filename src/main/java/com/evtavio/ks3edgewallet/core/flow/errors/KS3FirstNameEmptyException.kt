/*
 * Signals an empty first name during account creation, with fixed English text and a registration
 * localization key.
 */
package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3FirstNameEmptyException : KS3Exception(
    description = "The first name field cannot be empty during account creation.",
    suggestion = "Provide a valid first name to proceed.",
    localizedDescription = "ks3Error_accountRegistrationError_emptyFirstName"
)
