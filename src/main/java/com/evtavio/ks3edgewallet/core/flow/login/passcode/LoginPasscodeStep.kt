/*
 * Defines the closed set of passcode-login steps: entering a passcode, an error carrying the
 * remaining attempt count when known, and success. None of these steps is marked skippable.
 */
package com.evtavio.ks3edgewallet.core.flow.login.passcode

import com.evtavio.ks3common.models.flowsubmission.PasscodeSubmission
import com.evtavio.ks3edgewallet.core.flow.FlowStep

sealed class LoginPasscodeStep private constructor(possibleSkip: Boolean = false) : FlowStep(possibleSkip) {

    data class LoginWithPasscode(
        var passcodeSubmission: PasscodeSubmission? = null
    ) : LoginPasscodeStep()

    data class LoginWithPasscodeError(val availableAttempts: Int? = null) : LoginPasscodeStep()
    data object LoginWithPasscodeSuccess : LoginPasscodeStep()
}
