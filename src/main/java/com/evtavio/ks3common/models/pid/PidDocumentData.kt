/*
 * Holds identity-document data deserialised by Gson, with shared fields followed by groups marked
 * for Ethiopia and Honduras. Only some keys need SerializedName, and any unannotated property is
 * matched by its own name. Every field is nullable and defaults to null, so one class can take any
 * variant's JSON and leave unrelated fields empty. Two helpers pick a display name, one from a
 * built object and one straight from a raw JsonObject, using nearly the same order of keys.
 */
package com.evtavio.ks3common.models.pid

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.evtavio.ks3common.extensions.extractStringIfExist


/**
 * These constants hold the same key names that extractUserNameFromPIDJson below spells out as
 * literals.
 */
private const val FILED_PID_NOMBRES = "Nombres"
private const val FILED_PID_FAMILY_NAME = "familyName"
private const val FILED_PID_GIVEN_NAME = "givenName"
private const val FILED_PID_ADDITIONAL_NAME = "additionalName"
private const val FILED_PID_NAME_ENG = "name_eng"
private const val FILED_PID_NAME_AMH = "name_amh"

data class PidDocumentData(
    @SerializedName("givenName")
    val givenName: String? = null,
    @SerializedName("additionalName")
    val additionalName: String? = null,
    @SerializedName("familyName")
    val familyName: String? = null,
    val gender: String? = null,
    val image: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val residenceStatus: String? = null,
    val birthDate: String? = null,
    @SerializedName("documentNumber")
    val documentNumber: String? = null,
    @SerializedName("ageOver18")
    val ageOver18: Boolean? = null,
    val height: Height? = null,
    val residence: Residence? = null,
    val id: String? = null,
    val dob: String? = null,
    val photo: String? = null,
    //ethiopia
    @SerializedName("name_amh")
    val nameAmh: String? = null,
    @SerializedName("name_eng")
    val nameEng: String? = null,
    @SerializedName("zone_amh")
    val zoneAmh: String? = null,
    @SerializedName("zone_eng")
    val zoneEng: String? = null,
    @SerializedName("ageOver21")
    val ageOver21: Boolean? = null,
    @SerializedName("issueDate")
    val issueDate: String? = null,
    @SerializedName("expiryDate")
    val expiryDate: String? = null,
    @SerializedName("gender_eng")
    val genderEng: String? = null,
    @SerializedName("kebele_amh")
    val kebeleAmh: String? = null,
    @SerializedName("kebele_eng")
    val kebeleEng: String? = null,
    @SerializedName("region_amh")
    val regionAmh: String? = null,
    @SerializedName("region_eng")
    val regionEng: String? = null,
    @SerializedName("woreda_amh")
    val woredaAmh: String? = null,
    @SerializedName("woreda_eng")
    val woredaEng: String? = null,
    @SerializedName("residenceStatus_amh")
    val residenceStatusAmh: String? = null,
    @SerializedName("residenceStatus_eng")
    val residenceStatusEng: String? = null,
    //honduras
    val fullName: String? = null,
    val firstLastName: String? = null,
    val secondLastName: String? = null,
    val phoneNumber: String? = null,
    val civilStatus: String? = null,
    val over18: Boolean? = null,
    val over21: Boolean? = null,
    val documentBackNumber: String? = null,
    val dateOfBirthBackDocument: String? = null,
    val countryNationality: String? = null,
    val documentExpirationDate: String? = null,
) {
    // Returns the first non-null name in this order: English name, given name, additional name,
    // family name, Amharic name. For example, if nameEng is null and givenName is "Abel", it
    // returns "Abel" and never looks at familyName. It returns null only when all five are null,
    // and it never reads the Honduras fields.
    fun getUserName(): String? {
        return nameEng ?: givenName ?: additionalName ?: familyName ?: nameAmh
    }

    companion object {
        /**
         * Uses the same order as getUserName but reads the raw JSON, so no PidDocumentData has to
         * be built first, and it adds "Nombres" as a final fallback. It is declared inside the
         * companion, so callers can only use it as an extension where that companion member is in
         * scope.
         */
        fun JsonObject.extractUserNameFromPIDJson(): String? {
            // Any exception from the lookups is caught here, so callers get null instead of a
            // crash.
            return try {
                extractStringIfExist("name_eng")
                    ?: extractStringIfExist("givenName")
                    ?: extractStringIfExist("additionalName")
                    ?: extractStringIfExist("familyName")
                    ?: extractStringIfExist("name_amh")
                    ?: extractStringIfExist("Nombres")
                    ?: null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

}
