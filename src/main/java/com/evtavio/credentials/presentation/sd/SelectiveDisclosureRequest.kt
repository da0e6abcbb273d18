/*
 * Pairs an attestation with an optional requester name and Base64 avatar.
 */
package com.evtavio.credentials.presentation.sd

import com.evtavio.ks3common.data.Attestation

data class SelectiveDisclosureRequest(
    val requesterName: String?,
    val requesterAvatarBase64: String?,
    val attestation: Attestation
)
