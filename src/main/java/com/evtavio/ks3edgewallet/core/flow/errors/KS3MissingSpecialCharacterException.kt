package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

/**
 * Passcode rule error for a passcode without any special character.
 */
class KS3MissingSpecialCharacterException : KS3Exception(
    description = "The passcode must contain at least one special character",
    suggestion = "Include at least one special character",
    localizedDescription = "ks3Error_accountRegistrationError_missingSpecialCharacter"
)
