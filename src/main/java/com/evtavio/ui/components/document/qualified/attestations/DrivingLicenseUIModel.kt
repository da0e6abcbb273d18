/*
 * Holds a driving license's display fields as plain strings, plus an optional face bitmap and a
 * fixed sample instance. Dates are kept as already-formatted text, so this model does no parsing
 * or validation.
 */
package com.evtavio.ui.components.document.qualified.attestations

import android.graphics.Bitmap
import com.evtavio.common.utils.splitByCommaTrimmed
import com.evtavio.ui.utils.asBitmap
import com.evtavio.ui.utils.testFaceBase64

/**
 * issuer is the only var, so it alone can be reassigned after construction; every other field is
 * fixed once built.
 */
data class DrivingLicenseUIModel(
    val faceImage: Bitmap?,
    val surname: String,
    val foreName: String,
    val dob: String,
    val issueDate: String,
    var issuer: String,
    val controlNumber: String,
    val licenseNumber: String,
    val categories: List<String>,
    val gender: String,
    val place: String,
    val expiryDate: String,
    val bloodGroup: String,
) {
    companion object {
        /**
         * Created when the companion is first accessed, so the bundled face image is decoded at
         * that moment. Categories come from splitting a comma list, e.g. "B,A,B1" gives three
         * entries.
         */
        val demoLicense: DrivingLicenseUIModel =
            DrivingLicenseUIModel(
                faceImage = testFaceBase64.asBitmap(),
                surname = "Lady D",
                foreName = "Diana",
                dob = "10-10-1990",
                issueDate = "06-06-2020",
                issuer = "DIRECCIÓN NACIONAL DE VIALIDAD Y TRANSPORTE",
                controlNumber = "EL00000000000",
                licenseNumber = "0000-0000-0000",
                categories = "B,A,B1,BE,C,C1,CE,D,D1".splitByCommaTrimmed(),
                gender = "Femenino",
                place = "Honduras",
                expiryDate = "12-12-2035",
                bloodGroup = "O+"
            )
    }
}
