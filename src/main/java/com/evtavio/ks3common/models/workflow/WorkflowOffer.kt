/*
 * Holds a workflow offer with required image, title and description strings and an optional
 * action, mapped through Gson annotations.
 */
package com.evtavio.ks3common.models.workflow

import com.google.gson.annotations.SerializedName

data class WorkflowOffer(

    @SerializedName("image")
    val image: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("action")
    val action: WorkflowOfferAction?,

)
