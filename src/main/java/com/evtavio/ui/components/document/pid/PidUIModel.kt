/*
 * Holds the display values for one identity document card, with dates kept as ready-to-show
 * strings. A companion instance filled with fixed sample values gives previews and tests something
 * to render.
 */
package com.evtavio.ui.components.document.pid

import androidx.compose.ui.graphics.ImageBitmap
import com.evtavio.common.model.Country
import com.evtavio.ui.utils.asImageBitmap
import com.evtavio.ui.utils.testFaceBase64

/**
 * Only issueDate and tier are nullable, so those are the only fields a card may lack.
 */
data class PidUIModel(
    val pidTitle: String,
    val pidImage: ImageBitmap,
    val qrContent: String,
    val country: Country,
    val isVerified: Boolean,
    val issuer: String,
    val status: String,
    val idNumber: String,
    val dateOfBirth: String,
    val expirationDate: String,
    val issueDate: String?,
    val name: String,
    val passportNumber: String,
    val tier: Int?,
) {
    companion object {
        /**
         * Built once, on first access to the companion, and the same instance is returned to every
         * caller.
         */
        val demoPID = PidUIModel(
            pidTitle = "PID",
            pidImage = testFaceBase64.asImageBitmap(),
            qrContent = "QR Content 123456789",
            country = Country.defaultCountry,
            isVerified = true,
            issuer = "INDIA",
            status = "Citizen",
            idNumber = "123456789021",
            dateOfBirth = "10 Jan 1990",
            expirationDate = "25 May 2032",
            issueDate = "23 May 2021",
            name = "Alex Sample",
            passportNumber = "OP21504",
            tier = 1
        )
    }
}
