/*
 * Sealed set of error outcomes: singleton objects for fixed cases and WithMessage for an optional
 * free-text message, so a when over them can stay exhaustive.
 */
package com.evtavio.common.model

sealed class ErrorType {
    data object UnexpectedError : ErrorType()
    data object NoInternetConnection : ErrorType()
    data object InvalidOoobId : ErrorType()
    data object InvalidQRCode : ErrorType()
    data object Forbidden : ErrorType()
    data object Unauthorized : ErrorType()
    data object LoginFailed : ErrorType()
    data object RequestFail : ErrorType()
    data class WithMessage(val message: String?) : ErrorType()
}
