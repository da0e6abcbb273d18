/*
 * Chains two setup steps: when the earlier setup succeeds, it starts matching setup with a default
 * MatchingConfig on the given activity context. Both outcomes are only logged, so no result
 * reaches any caller.
 */
package com.evtavio.holderservice

import android.content.Context
import com.evtavio.common.utils.Logger
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.config.MatchingConfig
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.KS3Biometric

class BiometricSetupMatchingSdkCallback(private val activityContext: Context) : ResultCallback {
    override fun onSuccess() {
        // Matching setup starts only on success here, so a failed earlier setup skips it entirely.
        KS3Biometric.Match.setup(activityContext, MatchingConfig(), object : ResultCallback {
            override fun onSuccess() {
                Logger.d("Matching SDK setup success")
            }
            override fun onFailure(error: KS3Exception) {
                Logger.e("Matching SDK setup failed: ${error.message}")
            }
        })
    }
    override fun onFailure(error: KS3Exception) {
        Logger.e("Face SDK setup failed: ${error.message}")
    }
}
