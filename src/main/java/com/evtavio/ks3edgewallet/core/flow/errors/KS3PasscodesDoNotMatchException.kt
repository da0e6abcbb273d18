/*
 * Signals that the passcode and its confirmation differ, carrying fixed English text and a
 * localization key.
 */
package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3PasscodesDoNotMatchException : KS3Exception(
    description = "The two provided passcodes do not match.",
    suggestion = "Ensure both passcodes are identical.",
    localizedDescription = "ks3Error_accountRegistrationError_passcodesDoNotMatch"
)
