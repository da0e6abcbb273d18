/*
 * Mutable, serializable passcode pair; passcodeValue returns the passcode only when it is
 * non-empty and equal to the confirmation, and otherwise throws IllegalArgumentException.
 */
package com.evtavio.ks3common.models.flowsubmission

import kotlinx.serialization.Serializable

@Serializable
data class PasscodeSubmission(
    var passcode: String = "",
    var confirmPasscode: String = ""
) {

    private val isPasscodeValid: Boolean
        get() = passcode.isNotEmpty() && passcode == confirmPasscode

    private val isPasscodeEmpty: Boolean
        get() = passcode.isEmpty()

    /**
     * Emptiness is checked first, so when both fields are empty the error is "Passcode is empty",
     * not a mismatch.
     */
    val passcodeValue: String
        get() = if (isPasscodeEmpty) {
            throw IllegalArgumentException("Passcode is empty")
        } else if (!isPasscodeValid) {
            throw IllegalArgumentException("Passcodes do not match")
        } else passcode
}
