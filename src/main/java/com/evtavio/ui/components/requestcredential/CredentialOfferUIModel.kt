/*
 * Offer record whose last three fields have defaults: null, or true for isAvailable.
 */
package com.evtavio.ui.components.requestcredential

data class CredentialOfferUIModel(
    val id: String,
    val name: String?,
    val credentialType: String?,
    val offerMessage: String,
    val offerType: String? = null,
    val credentialCategory: String? = null,
    val isAvailable: Boolean = true,
)
