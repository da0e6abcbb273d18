/*
 * Picks the message text and icon shown for an error. The ScreenState.Error overloads pass their
 * type on to the ErrorType versions, so both give the same result. Each function is composable
 * because it reads string or vector resources.
 */
package com.evtavio.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.evtavio.common.model.ErrorType
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R

@Composable
fun ScreenState.Error.asErrorMessageText(): String = type.asErrorMessageText()

@Composable
fun ErrorType.asErrorMessageText(): String {
    // A WithMessage error with a null message falls back to the unexpected-error string. Any type
    // not matched here gets that same string.
    return when (this) {
        ErrorType.InvalidOoobId -> stringResource(R.string.ks3_error_invalid_oobid)
        is ErrorType.WithMessage -> message ?: stringResource(R.string.ks3_error_unexpected_error)
        is ErrorType.NoInternetConnection -> stringResource(R.string.ks3_error_no_internet)
        else -> stringResource(R.string.ks3_error_unexpected_error)
    }
}

@Composable
fun ScreenState.Error.asErrorImageVector(): ImageVector = type.asErrorImageVector()

@Composable
fun ErrorType.asErrorImageVector(): ImageVector {
    // Only NoInternetConnection has its own icon, and every other type shares the failure
    // drawable.
    return when (this) {
        ErrorType.NoInternetConnection -> ImageVector.vectorResource(R.drawable.ic_no_internet)
        else -> ImageVector.vectorResource(R.drawable.ic_failure)
    }
}
