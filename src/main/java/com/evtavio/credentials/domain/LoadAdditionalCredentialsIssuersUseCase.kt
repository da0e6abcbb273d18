/*
 * Fetches the additional credential issuers from the wallet wrapper and maps each one into a UI
 * model for the request-credential screen. Both of an issuer's offer lists go through the same
 * private mapper.
 */
package com.evtavio.credentials.domain

import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.models.additionalcredentials.CredentialOffer
import com.evtavio.ui.components.requestcredential.CredentialIssuerUIModel
import com.evtavio.ui.components.requestcredential.CredentialOfferUIModel
import javax.inject.Inject

/**
 * Use case for fetching additional credential issuers list
 */
class LoadAdditionalCredentialsIssuersUseCase @Inject constructor(
) {

    suspend operator fun invoke() : List<CredentialIssuerUIModel> {
        val issuers = EdgeWalletWrapper.CredentialIssuers.getAdditionalCredentialIssuers()
        // A null offers list becomes empty, so each issuer model gets a list for both fields.
        return issuers.map { issuer ->
            CredentialIssuerUIModel(
                id = issuer.id,
                name = issuer.name,
                logoUrl = issuer.logoUrl,
                credentialOffers = issuer.credentialOffers.map { it.toUIModel() },
                offers = issuer.offers?.map { it.toUIModel() } ?: emptyList()
            )
        }
    }

    /**
     * Most fields are passed by position, so their order must match the CredentialOfferUIModel
     * constructor; only isAvailable is named.
     */
    private fun CredentialOffer.toUIModel() = CredentialOfferUIModel(
        id,
        credentialName,
        credentialType,
        offerMessage,
        offerType,
        isAvailable = isAvailable
    )
}
