package com.evtavio.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable but has no default, so under default Json settings each key must be
 * present, though it may hold null; unannotated names serve as keys unchanged.
 */
@Serializable
data class DrivingLicenseData(
    val status: String?,
    @SerialName("TRANS_NO")
    val transNo: String?,
    @SerialName("document_number")
    val documentNumber: String?,
    val name: String?,
    @SerialName("last_name")
    val lastName: String?,
    @SerialName("date_of_birth")
    val dateOfBirth: String?,
    val sex: String?,
    @SerialName("document_issue")
    val documentIssue: String?,
    @SerialName("document_expiration")
    val documentExpiration: String?,
    @SerialName("type_permission")
    val typePermission: String?,
    val country: String?,
    val photo: String?,
    @SerialName("blood_type")
    val bloodType: String?,
    @SerialName("consultation_timestamp")
    val consultationTimestamp: String?,
    val issuer: String?
)
