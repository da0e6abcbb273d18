/*
 * Maps the nullable data-layer license onto the non-null UI model. A missing text field becomes
 * "-", missing categories become an empty list, and the photo is decoded from Base64 into a
 * bitmap.
 */
package com.evtavio.ui.components.document.qualified.attestations

import com.evtavio.common.model.DrivingLicenseData
import com.evtavio.common.utils.splitByCommaTrimmed
import com.evtavio.ui.utils.base64AsBitmap

fun DrivingLicenseData.toUIModel(): DrivingLicenseUIModel {
    // Carriage returns and newlines are removed before decoding, so a photo string wrapped across
    // lines decodes as one block; a null photo leaves faceImage null.
    val bitmap = photo?.run { replace(Regex("[\\r\\n]"), "").base64AsBitmap() }
    // Define default placeholder if any of the fields is null
    val defaultPlaceHolder = "-"
    // Newlines inside names become spaces, e.g. "DE LA\nCRUZ" becomes "DE LA CRUZ"; only the two
    // name fields get this treatment.
    val surname = lastName?.replace("\n", " ") ?: defaultPlaceHolder
    val foreName = name?.replace("\n", " ") ?: defaultPlaceHolder
    val dob = dateOfBirth ?: defaultPlaceHolder
    val issueDate = documentIssue ?: defaultPlaceHolder
    // The local issuer shadows the receiver's property, but the right-hand side still reads the
    // receiver's value.
    val issuer = issuer ?: defaultPlaceHolder
    val controlNumber = documentNumber ?: defaultPlaceHolder
    val licenseNumber = transNo ?: defaultPlaceHolder
    // Unlike the text fields, this falls back to an empty list rather than "-", so no placeholder
    // category is shown.
    val categories = typePermission?.splitByCommaTrimmed() ?: listOf()
    val gender = sex ?: defaultPlaceHolder
    val place = country ?: defaultPlaceHolder
    val expiryDate = documentExpiration ?: defaultPlaceHolder
    val bloodGroup = bloodType ?: defaultPlaceHolder

    return DrivingLicenseUIModel(
        faceImage = bitmap,
        surname = surname,
        foreName = foreName,
        dob = dob,
        issueDate = issueDate,
        issuer = issuer,
        controlNumber = controlNumber,
        licenseNumber = licenseNumber,
        categories = categories,
        gender = gender,
        place = place,
        expiryDate = expiryDate,
        bloodGroup = bloodGroup,
    )
}
