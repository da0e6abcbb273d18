/*
 * Data class holding an issuer's id, name, optional logo URL and two separate lists of
 * CredentialOfferUIModel. Its generated equality and copy cover all five fields, and its companion
 * object supplies one fixed sample instance.
 */
package com.evtavio.ui.components.requestcredential

data class CredentialIssuerUIModel(
    val id: String,
    val name: String,
    val logoUrl: String?,
    val credentialOffers: List<CredentialOfferUIModel>,
    val offers: List<CredentialOfferUIModel>
) {
    companion object {
        /**
         * Fixed sample: credentialOffers holds two entries, and the second is marked unavailable
         * with isAvailable = false, while offers is left empty.
         */
        val demo1 = CredentialIssuerUIModel(
            id = "1",
            name = "Organization Name",
            logoUrl = "https://play-lh.googleusercontent.com/tx1qrpGe0b6uBTadJqLqF64_HW-ehqnH_00J5L5CxjtDPu84eDgnDvSD5d9OTHe3Suw",
            credentialOffers = listOf(
                CredentialOfferUIModel(
                    id = "1",
                    name = "Credential Offer 1",
                    credentialType = "credential_1",
                    offerMessage = "I'd like to get this credential from you",
                ),
                CredentialOfferUIModel(
                    id = "2",
                    name = "Credential Offer 2",
                    credentialType = "credential_2",
                    offerMessage = "I'd like to get this credential from you",
                    isAvailable = false
                )
            ),
            offers = listOf()
        )


    }
}
