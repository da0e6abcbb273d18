package com.evtavio.ks3native

import android.content.Context

import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3native.license.LicenseManagerNative
import com.evtavio.ks3native.wrapper.KS3LicenseJNIWrapper

import zalbemex.LicenseChecker

/**
 * Singleton giving access to the native library: it loads the library and checks licenses.
 */
class KS3Native {
    companion object {
        private const val TAG = "KS3Native"

        @Volatile
        private var instance: KS3Native? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the re-check inside synchronized keeps two threads from each creating one.
         */
        fun getInstance(): KS3Native {
            instance?.let {
                return it
            }
            return synchronized(this) {
                instance ?: KS3Native().also { instance = it }
            }
        }
    }

    private lateinit var licenseManagerNative: LicenseChecker
    private var applicationContext: Context? = null

    // Loads the native library; a failure to load is only reported.
    init {
        try {
            System.loadLibrary("ks3native")
        } catch (e: UnsatisfiedLinkError) {
            System.err.println("Failed to load native library 'ks3native': ${e.message}")
        }
    }

    // Stores the application context used by the license check
    @Throws(Exception::class)
    fun setUp(applicationContext: Context){
        this.applicationContext = applicationContext
        Logger.i(TAG, "KS3Native.setup")
    }


    /**
     * Checks the license for the given product, optionally against the given licensing server URL.
     * Returns true if the check succeeded, false otherwise.
     */
    suspend fun checkLicense(licenseStr : String, product: String, licensingServerUrl: String? = null): Boolean {
        val methodName = "KS3Native.checkLicense"
        Logger.i(TAG,methodName)
        return try {
            licenseManagerNative = LicenseManagerNative.getInstance()
            val finalLicensingServerUrl = licensingServerUrl
            // With a null URL, setURL is not called at all.
            if (finalLicensingServerUrl != null) {
                KS3LicenseJNIWrapper.setURL(finalLicensingServerUrl)
            }
            // Throws NullPointerException if setUp was never called; the catch below turns that
            // into false. Success means verifyLicense returned without throwing.
            licenseManagerNative.verifyLicense(applicationContext!!,licenseStr, product)
            Logger.i(TAG, "License check for product $product")
            true
        } catch (e: Exception) {
            Logger.e(TAG, "License check failed: ${e.message}")
            false
        }
    }
}
