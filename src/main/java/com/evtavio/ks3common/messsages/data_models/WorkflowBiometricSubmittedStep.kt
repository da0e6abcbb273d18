/*
 * A submitted workflow step carrying biometric data for one numbered step, with an optional
 * transaction ID.
 */
package com.evtavio.ks3common.messsages.data_models

import com.google.gson.annotations.SerializedName
import com.evtavio.ks3common.models.biometric.BiometricData

data class WorkflowBiometricSubmittedStep(
    @SerializedName("step_number") val stepNumber: Int,
    @SerializedName("biometricData") val listBiometricData: List<BiometricData>,
    @SerializedName("transactionId") val transactionId: String? = null
) : WorkflowSubmittedStep()
