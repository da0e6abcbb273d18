/*
 * Carries only whether a face verification attempt succeeded.
 */
package com.evtavio.ks3common.models.flowsubmission

data class VerifyFaceSubmission(val isSuccess: Boolean)
