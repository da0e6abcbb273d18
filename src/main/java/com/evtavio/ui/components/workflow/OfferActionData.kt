/*
 * Holds the optional URL that an offer action carries as its payload.
 */
package com.evtavio.ui.components.workflow

data class OfferActionData(
    val url: String?,
)
