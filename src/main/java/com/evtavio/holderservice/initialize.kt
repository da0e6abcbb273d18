package com.evtavio.holderservice

import com.evtavio.common.utils.Logger
import com.evtavio.ks3common.config.EdgeWalletSDKConfig
import com.evtavio.ks3common.error.KS3Exception

/**
 * Initializes the EdgeWallet Service instance.
 *
 * @param edgeWalletSDKConfig The configuration for the SDK.
 */
suspend fun initialize(edgeWalletSDKConfig: EdgeWalletSDKConfig) {
    try {
        EdgeWalletWrapper.edgeWalletSDK.initialize(edgeWalletSDKConfig)
        EdgeWalletWrapper.printWalletCreationTimeLog()
        // Set only after both calls succeed; a KS3Exception is logged, not rethrown, leaving the
        // flag unchanged.
        EdgeWalletWrapper.isInitialized = true
    } catch (e: KS3Exception) {
        Logger.e("EdgeWallet SDK initialization failed: ${e.message}")
    }
}
