/*
 * Groups five boolean password checks so they travel as one value.
 */
package com.evtavio.common.model

data class PasswordValidationStatus(
    val hasMinimumLength: Boolean,
    val hasUpperCase: Boolean,
    val hasLowerCase: Boolean,
    val hasDigit: Boolean,
    val hasSpecialChar: Boolean,
)
