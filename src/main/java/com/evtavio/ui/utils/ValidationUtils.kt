/*
 * Turns each PasswordIncorrectReason into its localized validation error text for Compose screens.
 */
package com.evtavio.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evtavio.common.model.PasswordIncorrectReason
import com.evtavio.ui.R

/**
 * stringResource reads the resources of the current composition, so this can only be called from a
 * composable and resolves again when the configuration changes.
 */
@Composable
fun PasswordIncorrectReason.getErrorMessage(): String =
    when(this) {
        // There is no else branch, so a new reason will not compile until it is mapped here.
        PasswordIncorrectReason.BAD_LENGTH -> stringResource(id = R.string.ks3UI_validation_password_incorrect_bad_length)
        PasswordIncorrectReason.NO_UPPERCASE -> stringResource(id = R.string.ks3UI_validation_password_incorrect_no_capital)
        PasswordIncorrectReason.NO_LOWERCASE -> stringResource(id = R.string.ks3UI_validation_password_incorrect_no_small)
        PasswordIncorrectReason.NO_DIGIT -> stringResource(id = R.string.ks3UI_validation_password_incorrect_no_numbers)
        PasswordIncorrectReason.NO_SPECIAL_CHAR -> stringResource(id = R.string.ks3UI_validation_password_incorrect_no_special)
        PasswordIncorrectReason.SAME_AS_OLD_PASSWORD -> stringResource(id = R.string.ks3UI_validation_password_change_same_as_old_password)
    }
