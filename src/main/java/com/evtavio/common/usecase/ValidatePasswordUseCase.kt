/*
 * Checks a password against five rules: at least 8 characters, an uppercase letter, a lowercase
 * letter, a digit, and a character from a fixed ASCII punctuation set. The invoke operator
 * combines them into one pass/fail state that carries a single reason, while getDetailedStatus
 * reports every rule separately.
 */
package com.evtavio.common.usecase

import com.evtavio.common.model.PasswordIncorrectReason
import com.evtavio.common.model.PasswordValidationState
import com.evtavio.common.model.PasswordValidationStatus

import javax.inject.Inject

class ValidatePasswordUseCase @Inject constructor() {

    operator fun invoke(password: String): PasswordValidationState {
        val hasLength = password.length >= 8
        // The check is Unicode-aware, so a non-ASCII letter such as É counts as uppercase.
        val hasUpper = password.any { it.isUpperCase() }
        val hasLower = password.any { it.isLowerCase() }
        val hasDigit = password.any { it.isDigit() }
        val hasSpecial = password.any { it in "!\"#\$%&'()*+,-./:;<=>?@[\\]^_`{|}~" } // Common special chars

        return if (hasLength && hasUpper && hasLower && hasDigit && hasSpecial) {
            PasswordValidationState.PasswordCorrectState
        } else {
            // Report the first failing rule
            val reason = when {
                // Only one reason is reported, chosen by priority: "abc" fails length, uppercase,
                // digit and special, yet yields BAD_LENGTH, and so does an empty string.
                !hasLength -> PasswordIncorrectReason.BAD_LENGTH
                !hasUpper -> PasswordIncorrectReason.NO_UPPERCASE
                !hasLower -> PasswordIncorrectReason.NO_LOWERCASE
                !hasDigit -> PasswordIncorrectReason.NO_DIGIT
                else -> PasswordIncorrectReason.NO_SPECIAL_CHAR // !hasSpecial case
            }
            PasswordValidationState.PasswordIncorrectState(reason)
        }
    }

    fun getDetailedStatus(password: String): PasswordValidationStatus {
        // Arguments are positional, so their order must match the PasswordValidationStatus
        // constructor.
        return PasswordValidationStatus(
            password.length >= 8,
            password.any { it.isUpperCase() },
            password.any { it.isLowerCase() },
            password.any { it.isDigit() },
            password.any { it in "!\"#\$%&'()*+,-./:;<=>?@[\\]^_`{|}~" }
        )
    }
}
