/*
 * Describes one service endpoint entry listed in a DID document.
 */
package com.evtavio.ks3common.models.did

data class ServiceEndpointModel(
    val accept: List<String>,
    val id: String,
    val type: String,
    val uri: String
)
