/*
 * Signals that the terms and conditions were not accepted, blocking registration until the user
 * accepts them to continue.
 */
package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3TermsNotAcceptedException : KS3Exception(
    description = "The terms and conditions must be accepted to proceed.",
    suggestion = "Accept the terms and conditions to continue.",
    localizedDescription = "ks3Error_accountRegistrationError_termsNotAccepted"
)
