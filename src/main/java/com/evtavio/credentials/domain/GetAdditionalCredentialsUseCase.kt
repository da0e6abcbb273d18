/*
 * Sorts the wallet's additional attestations into four buckets: valid, expired, suspended and
 * revoked. Expiry is checked before status, so an expired credential that is also suspended or
 * revoked lands in the expired list. Only valid attestations become UI models, each given a color
 * by its position; the others become entity models built with the same issuer list. The result
 * type then answers whether any valid or any non-valid credentials exist.
 */
package com.evtavio.credentials.domain

import androidx.compose.ui.graphics.Color
import com.evtavio.common.model.EntityModel
import com.evtavio.common.model.IDUIModel
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.extensions.currentTimeUTCSeconds
import com.evtavio.ks3common.models.verifiable_credential.VerifiableCredentialStatus
import com.evtavio.ks3edgewallet.core.managers.AttestationManager
import com.evtavio.ui.designsystem.Colors
import javax.inject.Inject

class GetAdditionalCredentialsUseCase @Inject constructor() {

    suspend operator fun invoke(): AdditionalCredentialsResult {
        val listValidCredentials = mutableListOf<IDUIModel>()
        val listExpiredCredentials = mutableListOf<EntityModel>()
        val listSuspendedCredentials = mutableListOf<EntityModel>()
        val listRevokedCredentials = mutableListOf<EntityModel>()
        val additionalAttestations = EdgeWalletWrapper.Storage.getAdditionalAttestations()
        val issuers = EdgeWalletWrapper.CredentialIssuers.getAdditionalCredentialIssuers()

        // The index counts every attestation, not only the valid ones, so the colors of valid
        // cards can skip entries of the palette.
        additionalAttestations.forEachIndexed { index, additional ->
            val expiredTime = AttestationManager.getAttestationExpTime(
                additional
            ).getOrNull() ?: 0L

            // When the expiry lookup fails or returns null the time falls back to 0, which is
            // below the current time, so such attestations count as expired.
            if (expiredTime < currentTimeUTCSeconds()) {
                listExpiredCredentials.add(additional.toEntityModel(issuers))
            } else if (
                additional.status == VerifiableCredentialStatus.SUSPENDED.typeName
            ) {
                listSuspendedCredentials.add(additional.toEntityModel(issuers))
            } else if (
                additional.status == VerifiableCredentialStatus.REVOKED.typeName
            ) {
                listRevokedCredentials.add(additional.toEntityModel(issuers))
            } else {
                listValidCredentials.add(additional.toUIModel(issuers, colorForIndex(index)))
            }
        }

        // Only the valid list is deduplicated; the expired, suspended and revoked lists keep
        // repeated entries.
        return AdditionalCredentialsResult(
            // Keep only the first valid credential for each id
            listValidCredentials = listValidCredentials.distinctBy { it.id },
            listExpiredCredentials = listExpiredCredentials,
            listSuspendedCredentials = listSuspendedCredentials,
            listRevokedCredentials = listRevokedCredentials
        )
    }

    /**
     * Cycles through the four palette colors, for example index 5 gives 5 % 4 = 1, which is
     * idColor2.
     */
    private fun colorForIndex(index: Int): Color =
        listOf(
            Colors.colorScheme.idColor1,
            Colors.colorScheme.idColor2,
            Colors.colorScheme.idColor3,
            Colors.colorScheme.idColor4,
        ).let {
            if (index in it.indices) {
                it[index]
            } else {
                it[index % it.size]
            }
        }

    data class AdditionalCredentialsResult(
        val listValidCredentials: List<IDUIModel>,
        val listExpiredCredentials: List<EntityModel>,
        val listSuspendedCredentials: List<EntityModel>,
        val listRevokedCredentials: List<EntityModel>
    ) {
        fun isValidCredentials() = listValidCredentials.isNotEmpty()
        /**
         * This is not the negation of isValidCredentials; both return true when valid and
         * non-valid credentials are present together.
         */
        fun isNotValidCredentials() = listExpiredCredentials.isNotEmpty() ||
                listSuspendedCredentials.isNotEmpty() ||
                listRevokedCredentials.isNotEmpty()
    }

}
