/*
 * Callback for operations that finish with no value on success, or a KS3Exception.
 */
package com.evtavio.ks3common.callback

import com.evtavio.ks3common.error.KS3Exception

interface ResultCallback {
    fun onSuccess()
    fun onFailure(error: KS3Exception)
}
