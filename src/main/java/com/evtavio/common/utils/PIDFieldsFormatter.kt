/*
 * Builds display strings from PidDocumentData fields. Addresses join the non-empty Eng or Amh
 * parts from kebele up to region with ", ", while gender and residence status join two variants
 * with " | ". Null and empty fields are skipped, so a record with none set gives an empty string.
 */
package com.evtavio.common.utils

import com.evtavio.ks3common.models.pid.PidDocumentData

fun PidDocumentData.formatEngAddress(): String {
    val address = mutableListOf<String>()
    // Order is kebele, woreda, zone, region; with only woreda "A" and region "B" set, the result
    // is "A, B".
    kebeleEng.takeIf { !it.isNullOrEmpty() }?.let { address.add(it) }
    woredaEng.takeIf { !it.isNullOrEmpty() }?.let { address.add(it) }
    zoneEng.takeIf { !it.isNullOrEmpty() }?.let { address.add(it) }
    regionEng.takeIf { !it.isNullOrEmpty() }?.let { address.add(it) }
    return address.filterNotNull().joinToString(", ")
}

fun PidDocumentData.formatAmhAddress(): String {
    val address = mutableListOf<String>()
    kebeleAmh.takeIf { !it.isNullOrEmpty() }?.let { address.add(it) }
    woredaAmh.takeIf { !it.isNullOrEmpty() }?.let { address.add(it) }
    zoneAmh.takeIf { !it.isNullOrEmpty() }?.let { address.add(it) }
    regionAmh.takeIf { !it.isNullOrEmpty() }?.let { address.add(it) }
    return address.filterNotNull().joinToString(", ")
}

fun PidDocumentData.formatGender(): String {
    val genderDetails = mutableListOf<String?>()
    // gender comes before genderEng; if only one is present, no separator appears.
    gender.takeIf { !it.isNullOrEmpty() }?.let { genderDetails.add(it) }
    genderEng.takeIf { !it.isNullOrEmpty() }?.let { genderDetails.add(it) }
    return genderDetails.filterNotNull().joinToString(" | ")
}

fun PidDocumentData.formatNationality(): String {
    val nationality = mutableListOf<String?>()
    // Same pattern as gender, with the Amh value first.
    residenceStatusAmh.takeIf { !it.isNullOrEmpty() }?.let { nationality.add(it) }
    residenceStatusEng.takeIf { !it.isNullOrEmpty() }?.let { nationality.add(it) }
    return nationality.filterNotNull().joinToString(" | ")
}
