/*
 * Serializable record of an id and its InputDescriptor list, where the snake_case property name is
 * used verbatim as the encoded key.
 */
package com.evtavio.holderservice.sso.barcode

import kotlinx.serialization.Serializable

@Serializable
data class PresentationDefinition(
    val id: String,
    val input_descriptors: List<InputDescriptor>,
)
