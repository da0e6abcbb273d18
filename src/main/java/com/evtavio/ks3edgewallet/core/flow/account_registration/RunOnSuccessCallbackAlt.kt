/*
 * Wraps an action as a ResultCallback. onSuccess invokes it, and onFailure throws the given
 * KS3Exception instead of handling it.
 */
package com.evtavio.ks3edgewallet.core.flow.account_registration

import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception

class RunOnSuccessCallbackAlt (
    private val successAction: () -> Unit
) : ResultCallback {
    override fun onFailure(error: KS3Exception) {
        throw error
    }

    override fun onSuccess() {
        successAction()
    }
}
