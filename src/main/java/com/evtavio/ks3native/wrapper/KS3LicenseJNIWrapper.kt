/*
 * Declares native calls for license checking and setting a base URL.
 */
package com.evtavio.ks3native.wrapper

import android.content.Context

object KS3LicenseJNIWrapper {
    external fun checkLicense(context: Context, licenseStr: String, product: String): Boolean
    external fun setURL(baseURL: String): Boolean
}
