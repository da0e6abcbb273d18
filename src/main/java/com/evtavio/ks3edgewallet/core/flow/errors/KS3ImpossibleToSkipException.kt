/*
 * Signals a registration step that cannot be skipped; the step name appears only in the
 * description, not in the localization key.
 */
package com.evtavio.ks3edgewallet.core.flow.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3ImpossibleToSkipException(step: String) : KS3Exception(
    description = "Impossible to skip step $step.",
    suggestion = "Fill up all the necessary data to continue.",
    localizedDescription = "ks3Error_accountRegistrationError_impossibleToSkip"
)
