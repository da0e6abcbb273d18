/*
 * Lists key purposes with their string values and finds one within a larger string.
 */
package com.evtavio.ks3common.crypto

enum class CryptoKeyPurpose(val value: String) {
    AUTHENTICATION("authentication"),
    AGREEMENT("agreement"),
    ASSERTION("assertion");

    companion object {
        /**
         * Case-sensitive substring match that returns the first hit in declaration order, so
         * "x-agreement-1" gives AGREEMENT. Returns null when no value appears.
         */
        fun stringContainsValueCryptoKeyPurpose(string: String): CryptoKeyPurpose? {
            return entries.firstOrNull { string.contains(it.value) }
        }

    }
}
