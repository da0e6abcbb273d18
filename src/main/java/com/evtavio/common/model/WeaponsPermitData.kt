/*
 * Converts a Gson JsonObject describing a weapons permit into a flat WeaponsPermitData value. The
 * extension reads each field by its JSON key and turns an absent key or a JSON null into a Kotlin
 * null, so partial payloads still map. The data class only holds the result and does no checks of
 * its own.
 */
package com.evtavio.common.model

import com.google.gson.JsonObject

/**
 * Every key goes through the same chain: get returns null when the key is absent, takeIf drops
 * JsonNull, and asString or asInt converts what remains. Only the key N° is read as an Int, and if
 * it holds non-numeric text, asInt throws rather than giving null. For example, {"name": null} and
 * a payload with no name key both give name = null.
 */
fun JsonObject.toWeaponsPermitData(): WeaponsPermitData = WeaponsPermitData(
    status = get("status")?.takeIf { !it.isJsonNull }?.asString,
    number = get("N°")?.takeIf { !it.isJsonNull }?.asInt,
    documentNumber = get("document_number")?.takeIf { !it.isJsonNull }?.asString,
    name = get("name")?.takeIf { !it.isJsonNull }?.asString,
    lastName = get("last_name")?.takeIf { !it.isJsonNull }?.asString,
    dateOfBirth = get("date_of_birth")?.takeIf { !it.isJsonNull }?.asString,
    nationality = get("nationality")?.takeIf { !it.isJsonNull }?.asString,
    sex = get("sex")?.takeIf { !it.isJsonNull }?.asString,
    typeWeapon = get("type_weapon")?.takeIf { !it.isJsonNull }?.asString,
    brandWeapon = get("brand_weapon")?.takeIf { !it.isJsonNull }?.asString,
    modelWeapon = get("model_weapon")?.takeIf { !it.isJsonNull }?.asString,
    calibreWeapon = get("calibre_weapon")?.takeIf { !it.isJsonNull }?.asString,
    serieWeapon = get("serie_weapon")?.takeIf { !it.isJsonNull }?.asString,
    documentIssue = get("document_issue")?.takeIf { !it.isJsonNull }?.asString,
    documentExpiration = get("document_expiration")?.takeIf { !it.isJsonNull }?.asString,
    photo = get("photo")?.takeIf { !it.isJsonNull }?.asString,
    photoWeapon = get("photo_weapon")?.takeIf { !it.isJsonNull }?.asString,
    bloodType = get("blood_type")?.takeIf { !it.isJsonNull }?.asString,
    consultationTimestamp = get("consultation_timestamp")?.takeIf { !it.isJsonNull }?.asString,
    issuer = get("issuer")?.takeIf { !it.isJsonNull }?.asString
)

/**
 * A weapons permit as the issuer sends it; every field may be missing.
 */
data class WeaponsPermitData(
    val status: String?,
    val number: Int?,
    val documentNumber: String?,
    val name: String?,
    val lastName: String?,
    val dateOfBirth: String?,
    val nationality: String?,
    val sex: String?,
    val typeWeapon: String?,
    val brandWeapon: String?,
    val modelWeapon: String?,
    val calibreWeapon: String?,
    val serieWeapon: String?,
    val documentIssue: String?,
    val documentExpiration: String?,
    val photo: String?,
    val photoWeapon: String?,
    val bloodType: String?,
    val consultationTimestamp: String?,
    val issuer: String?
)
