package com.evtavio.common.model

sealed class ErrorType {
    data object UnexpectedError : ErrorType()
    data object NoInternetConnection : ErrorType()
    data object InvalidOoobId : ErrorType()
    /**
     * A null message is allowed, so whoever displays this needs its own fallback text.
     */
    data class WithMessage(val message: String?) : ErrorType()
}
