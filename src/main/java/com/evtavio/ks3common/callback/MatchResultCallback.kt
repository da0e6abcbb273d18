/*
 * Callback giving either a match score with its decision, or a KS3Exception failure.
 */
package com.evtavio.ks3common.callback

import com.evtavio.ks3common.error.KS3Exception

interface MatchResultCallback {
    fun onMatch(matchScore: Float, isMatch: Boolean)
    fun onFail(error: KS3Exception)
}
