/*
 * Wraps one request handler in a lazily created, process-wide instance, offering a callback-based
 * request and a suspending one, both passing the model straight to the handler.
 */
package com.evtavio.ks3edgewallet.network

import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.network.base.APIRequestHandler
import com.evtavio.ks3edgewallet.network.base.APIRequestModel
import com.evtavio.ks3edgewallet.network.base.ResponseModel

class NetworkManager(private val apiRequestHandler: APIRequestHandler) {
    companion object {
        @Volatile
        private var instance: NetworkManager? = null

        /**
         * Double-checked locking, so the volatile read avoids the lock once set; later calls
         * ignore their handler argument and reuse the first.
         */
        fun getInstance(apiRequestHandler: APIRequestHandler) =
            instance ?: synchronized(this) {
                instance ?: NetworkManager(apiRequestHandler).also { instance = it }
            }
    }

    @Throws(KS3Exception::class)
    fun performRequestAsJsonObject(
        model: APIRequestModel, result: (ResponseModel) -> Unit,
        onFailure: (KS3Exception) -> Unit
    ) {
        apiRequestHandler.performRequest(model, { result(it) }, { onFailure(it) })

    }

    @Throws(KS3Exception::class)
    suspend fun suspendPerformRequestAsJsonObject(model: APIRequestModel): ResponseModel {
        return apiRequestHandler.performRequest(model)
    }
}
