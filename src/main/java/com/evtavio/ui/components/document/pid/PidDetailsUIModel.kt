/*
 * Holds the text and images that a PID details screen shows, with dates kept as ready-formatted
 * strings. The companion offers a filled demo instance built from a test face image and a
 * generated QR bitmap, and an empty instance for screens shown before real data arrives.
 */
package com.evtavio.ui.components.document.pid

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.evtavio.ui.getEmpty
import com.evtavio.ui.utils.asBitmap
import com.evtavio.ui.utils.asQrCodeBitmap
import com.evtavio.ui.utils.testFaceBase64
import java.io.File

/**
 * The face GIF and signature default to null, and neither companion instance sets them. Only the
 * phone and the two addresses are nullable text, so every other string must be supplied.
 */
data class PidDetailsUIModel(
    val faceImage: Bitmap?,
    val gifFaceImage: File? = null,
    val crytpographImage: ImageBitmap?,
    val rotatedCryptographImage: ImageBitmap?,
    val signatureImage: Bitmap? = null,
    val barcodeContent: String,
    val nameEng: String,
    val nameAmh: String,
    val gender: String,
    val issueDate: String, // Date.
    val country: String,
    val idNumber: String,
    val dateOfBirth: String, // Date.
    val placeOfBirth: String,
    val expirationDate: String, // Date.
    val phone: String?,
    val addressEng: String?,
    val addressAmh: String?
) {
    companion object {
        /**
         * This is built once, when the companion is first used, so the face decoding and both QR
         * renderings at size 800 happen then. The two cryptograph fields get separate bitmaps made
         * from the same text. If a conversion returns null, that field stays null.
         */
        val demoPID: PidDetailsUIModel = PidDetailsUIModel(
            faceImage = testFaceBase64.asBitmap(),
            crytpographImage = "Barcode Content 123456789".asQrCodeBitmap(800)
                ?.asImageBitmap(),
            rotatedCryptographImage = "Barcode Content 123456789".asQrCodeBitmap(800)
                ?.asImageBitmap(),
            barcodeContent = "1111222233334444",
            nameEng = "Full Name",
            nameAmh = "Sample Person",
            gender = "Male",
            issueDate = "10 Jan 2000",
            country = "Ethiopian",
            idNumber = "1234 5678 9021",
            dateOfBirth = "10 Jan 1990",
            placeOfBirth = "POB",
            expirationDate = "25 May 2032",
            phone = "+15555550100",
            addressEng = "Address",
            addressAmh = "Address_amh"
        )

        /** A model with no images and every text empty, for screens shown before a PID is loaded. */
        fun getEmptyModel(): PidDetailsUIModel = PidDetailsUIModel(
            faceImage = null,
            crytpographImage = null,
            rotatedCryptographImage = null,
            barcodeContent = String.getEmpty(),
            nameEng = String.getEmpty(),
            nameAmh = String.getEmpty(),
            gender = String.getEmpty(),
            issueDate = String.getEmpty(),
            country = String.getEmpty(),
            idNumber = String.getEmpty(),
            dateOfBirth = String.getEmpty(),
            placeOfBirth = String.getEmpty(),
            expirationDate = String.getEmpty(),
            phone = null,
            addressEng = null,
            addressAmh = null
        )
    }
}
