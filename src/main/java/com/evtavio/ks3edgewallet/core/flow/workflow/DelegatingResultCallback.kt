package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception

/**
 * Callback proxy that forwards every result to the wrapped callback.
 */
class DelegatingResultCallback(val callback: ResultCallback) : ResultCallback {
    /**
     * Passes the same exception through unchanged; nothing here wraps, logs or catches it.
     */
    override fun onFailure(error: KS3Exception) {
        callback.onFailure(error)
    }

    override fun onSuccess() {
        callback.onSuccess()
    }
}
