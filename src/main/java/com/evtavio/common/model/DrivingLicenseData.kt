/*
 * Represents a driving-license record in which every value is kept as a nullable string, and
 * provides two ways to build it. kotlinx.serialization builds it from the @Serializable class
 * using the @SerialName keys. A Gson JsonObject extension reads the same keys by hand. The key
 * strings appear in both places, so renaming or adding a field means changing the annotation and
 * the matching lookup together, or the two paths will disagree.
 */
package com.evtavio.common.model

import com.google.gson.JsonObject
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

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

/**
 * Absent keys and JSON null both map to null instead of throwing. Each key is the property's
 * serial name. A value that is a JSON object or array still throws on asString.
 */
fun JsonObject.toDrivingLicenseData() = DrivingLicenseData(
    status = this["status"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    transNo = this["TRANS_NO"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    documentNumber = this["document_number"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    name = this["name"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    lastName = this["last_name"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    dateOfBirth = this["date_of_birth"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    sex = this["sex"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    documentIssue = this["document_issue"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    documentExpiration = this["document_expiration"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    typePermission = this["type_permission"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    country = this["country"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    photo = this["photo"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    bloodType = this["blood_type"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    consultationTimestamp = this["consultation_timestamp"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    issuer = this["issuer"]
        ?.takeIf { !it.isJsonNull }
        ?.asString
)
