package com.evtavio.holderservice.sso.barcode.models

/**
 * Outcome of a call to an SSO relying party: its answer, or why there was none.
 */
sealed class ApiResult<out T> {
    data class Success<T>(val data: T) : ApiResult<T>()
    data class Error(val message: String?) : ApiResult<Nothing>()
}
