/*
 * Data class holding an optional, read-only IssuersListData, null by default.
 */
package com.evtavio.ks3edgewallet.storage.wrappers

import com.evtavio.ks3common.models.issuers.IssuersListData

data class IssuersListDataWrapper(
    val issuersListData: IssuersListData? = null
)
