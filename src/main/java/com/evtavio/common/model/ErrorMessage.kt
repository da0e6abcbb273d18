package com.evtavio.common.model

/**
 * The error texts a screen can show without a message of its own, each with the ErrorType it
 * stands for.
 */
sealed class ErrorMessage(val type: ErrorType) {
    data object Generic : ErrorMessage(ErrorType.UnexpectedError)
}
