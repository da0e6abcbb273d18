/*
 * Logs the result of sending a custom message; on failure, the log line includes the exception's
 * message.
 */
package com.evtavio.holderservice

import com.evtavio.common.utils.Logger
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception

class SendCustomMessageCallback : ResultCallback {
    override fun onFailure(error: KS3Exception) {
        Logger.e("custom message sent failed ${error.message}")
    }

    override fun onSuccess() {
        Logger.e("custom message send successfully")
    }

}
