/*
 * Models the issuers that can hand out additional credentials and the credentials each one offers,
 * and supplies a built-in default list. Each CredentialIssuer carries an id, a display name, a
 * logo URL and a list of CredentialOffer values. The credential type of each default offer is the
 * typeName string from CredentialSubjectType, not the enum itself.
 */
package com.evtavio.ks3common.models.additionalcredentials

import com.evtavio.ks3common.models.verifiable_credential.CredentialSubjectType

/**
 * The required credentialOffers list and the nullable offers list are separate fields, and nothing
 * here copies or merges one into the other.
 */
data class CredentialIssuer(
    val id: String,
    val name: String,
    val logoUrl: String,
    val credentialOffers: List<CredentialOffer>,
    val offers: List<CredentialOffer>? = null
){
    companion object{
        /**
         * Three issuers, built once with the companion object. Each sets offers to an empty list
         * rather than leaving the null default, so a null check on offers finds a non-null list.
         * Offer ids start again at "1" inside each issuer, so "1" occurs three times and an offer
         * id is unique only together with its issuer id.
         */
        val defaults = listOf(
            CredentialIssuer(
                id = "did:nfid:1741032211473141",
                name = "Fayda",
                logoUrl = "https://play-lh.googleusercontent.com/tx1qrpGe0b6uBTadJqLqF64_HW-ehqnH_00J5L5CxjtDPu84eDgnDvSD5d9OTHe3Suw",
                credentialOffers = listOf(
                    CredentialOffer(
                        id = "1",
                        credentialName = "PID",
                        credentialType = CredentialSubjectType.PID_DOCUMENT.typeName,
                        offerMessage = "PID Issuance Request"
                    )
                ),
                offers = emptyList()
            ),
            CredentialIssuer(
                id = "did:nfid:2261089420385235",
                name = "COOP Bank",
                logoUrl = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcT-aDK9dABx6jsbseHHreHuKCupZ8SGSpVMbw&s",
                credentialOffers = listOf(
                    CredentialOffer(
                        id = "1",
                        credentialName = "COOP Bank Account",
                        credentialType = CredentialSubjectType.BANK_ACCOUNT.typeName,
                        offerMessage = "I’d like to open a checking account"
                    )
                ),
                offers = emptyList()
            ),
            CredentialIssuer(
                id = "did:nfid:1026996716532419",
                name = "ETA",
                logoUrl = "https://media.licdn.com/dms/image/v2/D4D0BAQH2KHvjF5MBiA/company-logo_200_200/company-logo_200_200/0/1734795533485?e=2147483647&v=beta&t=p53WofXDysN-ijVJmN9PyhnyMYlmd5hIsV6z9sEJQcA",
                credentialOffers = listOf(
                    CredentialOffer(
                        id = "1",
                        credentialName = "ETA Equivalence badge",
                        credentialType = CredentialSubjectType.ETA_EQUIVALENCE_BADGE.typeName,
                        offerMessage = "I’d like to get my educational equivalence badge"
                    ),
                    CredentialOffer(
                        id = "2",
                        credentialName = "ETA Authenticated document",
                        credentialType = CredentialSubjectType.ETA_AUTHENTICATED_DOCUMENT.typeName,
                        offerMessage = "I’d like to get my authenticated educational document"
                    )
                ),
                offers = emptyList()
            ),
        )
    }
}
