package com.evtavio.ks3common.models.flowsubmission

import kotlinx.serialization.Serializable

/**
 * Class to hold the image containing the user's signature.
 */
@Serializable
data class SigningSubmission(var signatureImage: String)
