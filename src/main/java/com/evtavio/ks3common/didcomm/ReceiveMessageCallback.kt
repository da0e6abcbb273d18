/*
 * Receives either the parsed Message or a KS3Exception describing why receiving failed.
 */
package com.evtavio.ks3common.didcomm

import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.error.KS3Exception
import java.text.ParseException

interface ReceiveMessageCallback {
    /**
     * Java callers must handle ParseException.
     */
    @Throws(ParseException::class)
    fun onSuccess(message: Message)
    fun onFailure(error: KS3Exception)
}
