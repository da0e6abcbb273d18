/*
 * Holds an instance creation reply, where both the instance id and the key id list may be null.
 */
package com.evtavio.ks3common.models.auth

data class CreateInstanceResponse(
    val instanceId: String? = null,
    val keyIds: List<String>? = null,
)
