/*
 * Adapts a success-only lambda to ResultCallback; a failure is rethrown from onFailure instead of
 * being handled.
 */
package com.evtavio.ks3edgewallet.core.flow.verification

import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception

class SuccessCallbackAdapter(private val onSuccess: () -> Unit) :
    ResultCallback {

    override fun onFailure(error: KS3Exception) {
        throw error
    }

    override fun onSuccess() {
        onSuccess.invoke()
    }

}
