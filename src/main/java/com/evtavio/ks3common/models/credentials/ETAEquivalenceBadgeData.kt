/*
 * Holds an equivalence badge's fields as Gson maps them from JSON, and every value, dates
 * included, stays a nullable string with no format check.
 */
package com.evtavio.ks3common.models.credentials

import com.google.gson.annotations.SerializedName

/**
 * Each annotation repeats the property's own camelCase name, so renaming a property in Kotlin
 * leaves the JSON key it reads unchanged, and absent keys stay null.
 */
data class ETAEquivalenceBadgeData(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("result")
    val result: String? = null,
    @SerializedName("fullName")
    val fullName: String? = null,
    @SerializedName("issuanceDate")
    val issuanceDate: String? = null,
    @SerializedName("admissionDate")
    val admissionDate: String? = null,
    @SerializedName("graduationDate")
    val graduationDate: String? = null,
    @SerializedName("referenceNumber")
    val referenceNumber: String? = null,
    @SerializedName("applicationNumber")
    val applicationNumber: String? = null,
    @SerializedName("qualificationName")
    val qualificationName: String? = null,
    @SerializedName("awardingInstitutionAndCampus")
    val awardingInstitutionAndCampus: String? = null,
)
