/*
 * Reports a finished send result to an optional callback. On success it logs and calls onSuccess.
 * On failure it logs the exception and passes it to onFailure, wrapped as a KS3Exception. With a
 * null callback it only logs.
 */
package draderel

import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.logging.Logger

class SendCustomMessageLambda(
    private val result: Result<*>,
    private val callback: ResultCallback?
) {
    fun invoke() {
        if (result.isSuccess) {
            Logger.i("KS3Core.sendCustomMessage onSuccess")
            callback?.onSuccess()
        } else {
            Logger.e("KS3Core.sendCustomMessage onFailure: ${result.exceptionOrNull()}")
            callback?.onFailure(
                KS3Exception.getKS3Exception(
                    result.exceptionOrNull(),
                    "Failed to send custom message"
                )
            )
        }
    }
}
