/*
 * Pairs an optional action type with optional data; either may be null.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName

data class WorkflowOfferAction(

    @SerializedName("type")
    val type: String?,

    @SerializedName("data")
    val data: WorkflowOfferActionData?,

)
