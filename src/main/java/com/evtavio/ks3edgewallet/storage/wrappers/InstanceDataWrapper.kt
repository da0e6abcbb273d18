/*
 * Plain class, not a data class, holding an optional InstanceData, null by default.
 */
package com.evtavio.ks3edgewallet.storage.wrappers

import com.evtavio.ks3common.models.instance.InstanceData

class InstanceDataWrapper(
    val instanceData: InstanceData? = null
)
