/*
 * Builds display-ready weapons permit data either from fixed sample values or from a
 * WeaponsPermitData record. The conversion strips line breaks from the base64 photos before
 * decoding them to bitmaps, joins multi-line names with spaces, and turns each missing text field
 * into a dash.
 */
package com.evtavio.ui.components.document.qualified.attestations

import android.graphics.Bitmap
import com.evtavio.common.model.WeaponsPermitData
import com.evtavio.ui.utils.asBitmap
import com.evtavio.ui.utils.base64AsBitmap
import com.evtavio.ui.utils.testFaceBase64

/**
 * Every text field is a non-null String, so screens can show values directly; only the two bitmaps
 * are nullable, because the source photos may be absent.
 */
data class WeaponsPermitUIModel(
    val faceImage: Bitmap?,
    val weaponImage: Bitmap?,
    val surname: String,
    val foreName: String,
    val dob: String,
    val issueDate: String,
    var issuer: String,
    val permitNumber: String,
    val nationality: String,
    val gender: String,
    val weaponType: String,
    val weaponBrand: String,
    val weaponModel: String,
    val weaponCaliber: String,
    val weaponSerial: String,
    val expiryDate: String,
    val bloodGroup: String,
) {
    companion object {
        /**
         * Sample instance that fills both image slots from the same test string.
         */
        val demoWeaponPermit = WeaponsPermitUIModel(
            faceImage = testFaceBase64.asBitmap(),
            weaponImage = testFaceBase64.asBitmap(),
            surname = "MENDEZ",
            foreName = "CARLOS ANTONIO",
            dob = "25-06-1979",
            issueDate = "02-01-2024",
            issuer = "DPI",
            nationality = "HONDURE\u00d1A",
            permitNumber = "1501-1981-01826",
            gender = "M",
            weaponType = "Revolver",
            weaponBrand = "SMITH & WESSON",
            weaponModel = "686-4",
            weaponCaliber = ".357 MAGNUM",
            weaponSerial = "CCL0411",
            expiryDate = "02-01-2027",
            bloodGroup = "A+",
        )
    }
}

/**
 * Photos lose every \r and \n, so "ab\ncd" is decoded as "abcd"; names have each \n turned into a
 * space and are then trimmed, so "ANA\nMARIA\n" becomes "ANA MARIA".
 */
fun WeaponsPermitData.toUIModel(): WeaponsPermitUIModel = WeaponsPermitUIModel(
    faceImage = photo?.replace(Regex("[\\r\\n]"), "")?.base64AsBitmap(),
    weaponImage = photoWeapon?.replace(Regex("[\\r\\n]"), "")?.base64AsBitmap(),
    surname = lastName?.replace("\n", " ")?.trim() ?: "-",
    foreName = name?.replace("\n", " ")?.trim() ?: "-",
    dob = dateOfBirth ?: "-",
    issueDate = documentIssue ?: "-",
    issuer = issuer ?: "-",
    permitNumber = documentNumber ?: "-",
    nationality = nationality ?: "-",
    gender = sex ?: "-",
    weaponType = typeWeapon ?: "-",
    weaponBrand = brandWeapon ?: "-",
    weaponModel = modelWeapon ?: "-",
    weaponCaliber = calibreWeapon ?: "-",
    weaponSerial = serieWeapon ?: "-",
    expiryDate = documentExpiration ?: "-",
    bloodGroup = bloodType ?: "-",
)
