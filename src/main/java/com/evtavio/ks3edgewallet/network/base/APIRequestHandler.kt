/*
 * Base for request executors: subclasses may override baseURL and keys, and run an APIRequestModel
 * either by suspending for a ResponseModel or by reporting through success and failure callbacks,
 * while updateToken replaces the stored token.
 */
package com.evtavio.ks3edgewallet.network.base

import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.error.KS3Exception

abstract class APIRequestHandler {
    open val baseURL: String? = null
    open val keys: CryptoKey? = null
    open var token: String? = null

    fun updateToken(token: String) {
        this.token = token
    }

    abstract suspend fun performRequest(model: APIRequestModel): ResponseModel

    abstract fun performRequest(
        model: APIRequestModel,
        onSuccess: (ResponseModel) -> Unit,
        onFailure: (KS3Exception) -> Unit,
    )
}
