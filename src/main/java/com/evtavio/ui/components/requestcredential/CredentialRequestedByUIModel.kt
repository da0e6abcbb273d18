/*
 * Holds the requester name and avatar string that CredentialRequestedByItem displays.
 */
package com.evtavio.ui.components.requestcredential

data class CredentialRequestedByUIModel(
    val requesterName: String,
    val requesterAvatarBase64: String
)
