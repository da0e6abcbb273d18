/*
 * Keeps one LicenseChecker in the checker's own instance field, so repeated getInstance calls
 * return that stored object.
 */
package com.evtavio.ks3native.license

import zalbemex.LicenseChecker

class LicenseManagerNative {
    // Lazily creates and returns the shared LicenseChecker

    companion object {

        fun getInstance(): LicenseChecker {
            if (LicenseChecker.instance == null) {
                LicenseChecker.instance = LicenseChecker()
            }
            return LicenseChecker.instance!!
        }
    }
}
