/*
 * Adapts a no-argument function to ResultCallback: success runs the function, and failure rethrows
 * the reported KS3Exception to the caller.
 */
package com.evtavio.ks3edgewallet.core.flow.workflow

import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception

class FunctionResultCallback(val function: () -> Unit) : ResultCallback {
    override fun onFailure(error: KS3Exception) {
        throw error
    }

    override fun onSuccess() {
        function.invoke()
    }
}
