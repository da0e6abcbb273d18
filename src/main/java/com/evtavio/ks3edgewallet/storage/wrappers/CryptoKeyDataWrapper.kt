/*
 * Data class holding an optional, mutable CryptoKey, null by default.
 */
package com.evtavio.ks3edgewallet.storage.wrappers

import com.evtavio.ks3common.crypto.CryptoKey

data class CryptoKeyDataWrapper(
    var cryptoKey: CryptoKey ?=null
)
