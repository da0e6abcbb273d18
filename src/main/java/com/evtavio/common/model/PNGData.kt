/*
 * Holds one record read from JSON. Gson maps each property from the key of the same name, and
 * every field is nullable, so an absent key leaves its field null.
 */
package com.evtavio.common.model

import com.google.gson.annotations.SerializedName

data class PNGData(
    @SerializedName("address")
    val address: String?,
    @SerializedName("ageOver18")
    val ageOver18: Boolean?,
    @SerializedName("ageOver21")
    val ageOver21: Boolean?,
    @SerializedName("dob")
    val dob: String?,
    @SerializedName("documentNumber")
    val documentNumber: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("expiryDate")
    val expiryDate: String?,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("issueDate")
    val issueDate: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("photo")
    val photo: String?,
    @SerializedName("tier")
    val tier: Int?
){
    /**
     * Joins only the non-null name parts with one space. For example, "Ana" and null give "Ana",
     * and both null give "". From toPNGData, a missing lastName arrives as "", which gives "Ana ".
     */
    val name : String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")
}
