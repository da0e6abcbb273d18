/*
 * Gson-mapped payment step result whose response is kept as a raw Gson JsonObject, so its inner
 * structure is not typed here.
 */
package com.evtavio.ks3common.messsages.data_models

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class WorkflowPaymentSubmittedValue(
    @SerializedName("step_number")
    val stepNumber: Int? = null,
    @SerializedName("paymentResponse")
    val paymentResponse: JsonObject
): WorkflowSubmittedStep()
