/*
 * Builds a PNGData from a Gson JsonObject by reading each key by name. A missing key and a JSON
 * null are treated alike. The three date strings pass through formatPNGDate before they are
 * stored.
 */
@file:JvmName("PNGDataKt")

package com.evtavio.common.model

import com.google.gson.JsonObject
import com.evtavio.common.utils.formatPNGDate

fun JsonObject.toPNGData(): PNGData {
    // firstName, lastName and documentNumber fall back to "" instead of null, so these three
    // fields are never null when built here.
    val firstName = this.get("firstName").takeIf { it!= null && !it.isJsonNull }?.asString ?: ""
    val lastName = this.get("lastName").takeIf { it!= null && !it.isJsonNull }?.asString ?: ""
    val phone = this.get("phone").takeIf { it!= null && !it.isJsonNull }?.asString
    val email = this.get("email").takeIf { it!= null && !it.isJsonNull }?.asString
    val gender = this.get("gender").takeIf { it!= null && !it.isJsonNull }?.asString
    // formatPNGDate runs only when the value is present and not JSON null. Otherwise the date
    // stays null.
    val dob = this.get("dob").takeIf { it!= null && !it.isJsonNull }?.asString?.let { it.formatPNGDate() }
    val photo = this.get("photo").takeIf { it!= null && !it.isJsonNull }?.asString
    val address = this.get("address").takeIf { it!= null && !it.isJsonNull }?.asString
    val documentNumber = this.get("documentNumber").takeIf { it!= null && !it.isJsonNull }?.asString ?: ""
    val ageOver18 = this.get("ageOver18").takeIf { it!= null && !it.isJsonNull }?.asBoolean
    val ageOver21 = this.get("ageOver21").takeIf { it!= null && !it.isJsonNull }?.asBoolean
    val issueDate = this.get("issueDate").takeIf { it!= null && !it.isJsonNull }?.asString?.let { it.formatPNGDate() }
    val expiryDate = this.get("expiryDate").takeIf { it!= null && !it.isJsonNull }?.asString?.let { it.formatPNGDate() }
    // A missing or null tier becomes 0, so tier is never null from this path even though the class
    // allows null.
    val tier = this.get("tier").takeIf { it!= null && !it.isJsonNull }?.asInt ?: 0

    return PNGData(
        address = address,
        ageOver18 = ageOver18,
        ageOver21 = ageOver21,
        dob = dob,
        documentNumber = documentNumber,
        email = email,
        expiryDate = expiryDate,
        firstName = firstName,
        gender = gender,
        issueDate = issueDate,
        lastName = lastName,
        phone = phone,
        photo = photo,
        tier = tier,
    )
}
