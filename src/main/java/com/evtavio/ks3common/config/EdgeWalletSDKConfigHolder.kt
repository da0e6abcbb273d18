/*
 * Process-wide holder whose config reads null until initialize is called, and each later call
 * replaces it.
 */
package com.evtavio.ks3common.config

object EdgeWalletSDKConfigHolder {
    private var _config: EdgeWalletSDKConfig? = null

    val config: EdgeWalletSDKConfig?
        get() = _config

    fun initialize(config: EdgeWalletSDKConfig) {
        _config = config
    }
}
