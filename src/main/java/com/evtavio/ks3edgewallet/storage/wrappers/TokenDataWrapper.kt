/*
 * Data class holding an optional, mutable APIToken, null by default.
 */
package com.evtavio.ks3edgewallet.storage.wrappers

import com.evtavio.ks3common.network.APIToken

data class TokenDataWrapper(
    var apiToken: APIToken ?= null
)
