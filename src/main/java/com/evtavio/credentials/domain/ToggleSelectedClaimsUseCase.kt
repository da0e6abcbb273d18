/*
 * Returns a copy of the claims in which every claim whose title matches the given claim's title
 * gets the new selection flag; all others pass through unchanged.
 */
package com.evtavio.credentials.domain

import com.evtavio.ui.components.document.identityattribute.IdentityAttributeUIModel
import javax.inject.Inject

class ToggleSelectedClaimsUseCase @Inject constructor() {

    operator fun invoke(
        claims: List<IdentityAttributeUIModel>,
        claim: IdentityAttributeUIModel,
        isSelected: Boolean,
    ): List<IdentityAttributeUIModel> = claims.map {
        if(it.title == claim.title) {
            it.copy(isSelected = isSelected)
        } else {
            it
        }
    }

}
