/*
 * A password check either passes or fails with exactly one reason.
 */
package com.evtavio.common.model

sealed interface PasswordValidationState {
    data class PasswordIncorrectState(
        val reason: PasswordIncorrectReason
    ): PasswordValidationState
    data object PasswordCorrectState: PasswordValidationState
}
