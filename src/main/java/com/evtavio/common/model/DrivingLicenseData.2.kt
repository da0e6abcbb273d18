package com.evtavio.common.model

import com.google.gson.JsonObject

/**
 * Absent keys and JSON null both map to null instead of throwing. Several keys differ from
 * property names ("name" feeds firstName, "document_issue" feeds validFrom, "issuer" feeds
 * issuingAuthority). A value that is a JSON object or array still throws on asString.
 */
fun JsonObject.toDrivingLicenseData() = DrivingLicenseData(
    status = this["status"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    transactionNumber = this["TRANS_NO"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    documentNumber = this["document_number"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    firstName = this["name"]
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
    validFrom = this["document_issue"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    validUntil = this["document_expiration"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    permitType = this["type_permission"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    countryOfIssuance = this["country"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    photo = this["photo"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    bloodType = this["blood_type"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    timestamp = this["consultation_timestamp"]
        ?.takeIf { !it.isJsonNull }
        ?.asString,
    issuingAuthority = this["issuer"]
        ?.takeIf { !it.isJsonNull }
        ?.asString
)
