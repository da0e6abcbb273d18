/*
 * Carries the requester's name, Base64 avatar and the claims for selective-disclosure display.
 */
package com.evtavio.credentials.presentation.sd

import com.evtavio.ui.components.document.identityattribute.IdentityAttributeUIModel

data class SDUIModel(
    val requesterName: String,
    val requesterAvatarBase64: String,
    val claims: List<IdentityAttributeUIModel>
)
