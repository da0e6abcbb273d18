/*
 * Adapts a plain lambda to ResultCallback: success runs the lambda, and failure rethrows the
 * KS3Exception it receives.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception

class OnSuccessResultCallback(val onSuccess: () -> Unit) : ResultCallback {
    override fun onSuccess() = onSuccess.invoke()
    override fun onFailure(error: KS3Exception) {
        throw error
    }
}
