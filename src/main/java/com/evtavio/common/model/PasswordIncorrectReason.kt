/*
 * Each constant names one rule a password failed.
 */
package com.evtavio.common.model

enum class PasswordIncorrectReason {
    BAD_LENGTH,
    NO_UPPERCASE,
    NO_LOWERCASE,
    NO_DIGIT,
    NO_SPECIAL_CHAR,
    SAME_AS_OLD_PASSWORD
}
