package com.evtavio.ks3holderagent

import android.content.Context
import com.evtavio.holderservice.EdgeWalletSettings
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.config.EdgeWalletSDKConfigHolder
import com.evtavio.ks3edgewallet.KS3EdgeWallet
import com.evtavio.ks3edgewallet.core.KS3Core
import com.evtavio.ks3edgewallet.wallet_manager.KS3WalletManager
import kotlinx.coroutines.runBlocking
import standin.keystore.AndroidKeyStoreStandIn

/**
 * Test code only: sets what a passed licence check sets (KS3EdgeWallet's wallet manager and core,
 * EdgeWalletWrapper.isInitialized), so a test starts a job behind the check. No key, setting or stand-in passes it.
 */
object BehindLicenceCheck {
    fun enter(context: Context) {
        AndroidKeyStoreStandIn.install()
        EdgeWalletSDKConfigHolder.initialize(EdgeWalletSettings.toSdkConfig())
        val wallet = KS3EdgeWallet.getInstance(context.applicationContext)
        val manager = runBlocking { KS3WalletManager.getInstance(context.applicationContext) }
        set(wallet, "walletManager", manager)
        set(wallet, "core", KS3Core.getInstance(context.applicationContext))
        EdgeWalletWrapper.edgeWalletSDK = wallet
        EdgeWalletWrapper.isInitialized = true
    }

    private fun set(target: Any, field: String, value: Any) =
        target.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(target, value)
}
