/*
 * Sign-in data with a required user name and an optional password, biometric capture or
 * fingerprints capture, each null unless given.
 */
package com.evtavio.ks3common.models.flowsubmission

data class SignInSubmission(
    val userName: String,
    val password: String? = null,
    val biometricCaptureSubmission: BiometricCaptureSubmission? = null,
    val fingerprintsCaptureSubmission: FingerprintsCaptureSubmission? = null
)
