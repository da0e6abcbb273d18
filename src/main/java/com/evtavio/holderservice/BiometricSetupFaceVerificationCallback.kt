/*
 * Forwards each success and failure unchanged to the wrapped ResultCallback, with no handling of
 * its own.
 */
package com.evtavio.holderservice

import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception

class BiometricSetupFaceVerificationCallback(private val resultCallback: ResultCallback) : ResultCallback {
    override fun onSuccess() {
        resultCallback.onSuccess()
    }
    override fun onFailure(error: KS3Exception) {
        resultCallback.onFailure(error)
    }
}
