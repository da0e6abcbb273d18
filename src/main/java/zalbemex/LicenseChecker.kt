/*
 * Passes a context, license string and product name to the native license check and returns
 * nothing to the caller.
 */
package zalbemex

import android.content.Context

import com.evtavio.ks3native.wrapper.KS3LicenseJNIWrapper

class LicenseChecker {

    companion object {
        @JvmField
        var instance: LicenseChecker? = null
    }

    fun verifyLicense(context: Context, licenseStr: String, product: String) {
        KS3LicenseJNIWrapper.checkLicense(context, licenseStr, product)
    }
}
