/*
 * Holds an authenticated document's fields as Gson maps them from JSON, each kept as a nullable
 * string with no parsing.
 */
package com.evtavio.ks3common.models.credentials

import com.google.gson.annotations.SerializedName

/**
 * Snake_case keys such as full_name bind to camelCase properties through the annotations, and a
 * key absent from the JSON leaves its property null.
 */
data class ETAAuthenticatedDocumentData(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("photo")
    val photo: String? = null,
    @SerializedName("campus")
    val campus: String? = null,
    @SerializedName("program")
    val program: String? = null,
    @SerializedName("full_name")
    val fullName: String? = null,
    @SerializedName("start_date")
    val startDate: String? = null,
    @SerializedName("graduation_date")
    val graduationDate: String? = null,
    @SerializedName("application_number")
    val applicationNumber: String? = null,
)
