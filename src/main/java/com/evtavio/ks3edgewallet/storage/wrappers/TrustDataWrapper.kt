/*
 * Data class holding an optional, read-only TrustData, null by default.
 */
package com.evtavio.ks3edgewallet.storage.wrappers

import com.evtavio.ks3common.models.trust.TrustData

data class TrustDataWrapper(
   val trustData: TrustData? = null
)
