/*
 * Wraps one optional message, serialized under its field name.
 */
package com.evtavio.ks3common.messsages.data_models

data class MessageBody(
    val message: String? = null
)
