/*
 * Wraps a ResultCallback and forwards every failure and success call to it unchanged.
 */
package com.evtavio.ks3edgewallet.core.flow.verification

import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception

class ResultCallbackDelegate(private val callback: ResultCallback) : ResultCallback {

    override fun onFailure(error: KS3Exception) {
        callback.onFailure(error)
    }

    override fun onSuccess() {
        callback.onSuccess()
    }

}
