/*
 * Wraps the nullable URL carried in an offer action's data.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName

data class WorkflowOfferActionData(

    @SerializedName("url")
    val url: String?,

)
