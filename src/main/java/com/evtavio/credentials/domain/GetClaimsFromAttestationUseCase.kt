/*
 * Turns an attestation's claims into display rows, one per top-level claim, with the claim name as
 * title and its text as value.
 */
package com.evtavio.credentials.domain

import com.google.gson.JsonElement
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ui.components.document.identityattribute.IdentityAttributeUIModel
import javax.inject.Inject

/**
 * Use case for getting claims from attestation
 */
class GetClaimsFromAttestationUseCase @Inject constructor() {

    suspend operator fun invoke(
        attestation: Attestation
    ) : List<IdentityAttributeUIModel> {
        val claims = EdgeWalletWrapper.SelectiveDisclosure.getAttestationData(attestation).getOrNull()?.asMap()
        // If the wrapper call fails or yields no data, the result is an empty list rather than an
        // exception.
        return claims?.map {
            IdentityAttributeUIModel(
                title = it.key,
                value = convertClaimToString(it.value),
            )
        } ?: emptyList()
    }

    private fun convertClaimToString(jsonElement: JsonElement): String? {
        // Gson's asString throws for objects, JSON null and most arrays, so such claims get a null
        // value instead of failing the whole list.
        return try {
            jsonElement.asString
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }
}
