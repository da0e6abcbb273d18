/*
 * Signals that the privacy policy was not accepted, blocking registration until the user accepts
 * it to continue.
 */
package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3PrivacyNotAcceptedException : KS3Exception(
    description = "The privacy policy must be accepted to proceed.",
    suggestion = "Accept the privacy policy to continue.",
    localizedDescription = "ks3Error_accountRegistrationError_privacyNotAccepted"
)
