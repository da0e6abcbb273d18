/*
 * Request handler for one API endpoint, built from a mutable token, optional crypto keys and a
 * base URL. It overrides both the suspending form and the callback-based form of performRequest
 * from APIRequestHandler.
 */
package com.evtavio.ks3edgewallet.network.handlers

import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.network.base.APIRequestHandler
import com.evtavio.ks3edgewallet.network.base.APIRequestModel
import com.evtavio.ks3edgewallet.network.base.ResponseModel

class OpenAPIHandler(
    override var token: String?,
    override val keys: CryptoKey?,
    override val baseURL: String
) : APIRequestHandler() {

    override suspend fun performRequest(model: APIRequestModel): ResponseModel {
        TODO("Not yet implemented")
    }

    override fun performRequest(
        model: APIRequestModel,
        onSuccess: (ResponseModel) -> Unit,
        onFailure: (KS3Exception) -> Unit
    ) {

    }

}
