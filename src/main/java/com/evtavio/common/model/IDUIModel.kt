/*
 * Holds the display data for one credential card, with optional issuer, expiry, logo, colour and
 * raw fields, plus three fixed sample instances in the companion.
 */
package com.evtavio.common.model

import androidx.compose.ui.graphics.ImageBitmap
import java.io.File

/**
 * vc and gifFaceImage are var, so they can be set after construction; as data class properties
 * they take part in equals, hashCode and copy, so changing them changes equality.
 */
data class IDUIModel(
    val title: String,
    val logoUrl: String?,
    val issuer: String?,
    val expirationDate: String?,
    val id: String,
    val qrContent: String? = null,
    var vc: ImageBitmap? = null,
    var gifFaceImage: File? = null,
    val isBankCard: Boolean = false,
    val isDrivingLicenseCredential: Boolean = false,
    val isWeaponPermissionCredential: Boolean = false,
    val maskedPan: String? = null,
    val category: String? = null,
    val colorARGB: Int? = null,
    val rawData: Map<String, String>? = null,
) {
    /**
     * All three samples reuse one logo URL and leave qrContent, vc, gifFaceImage, colorARGB and
     * rawData at their defaults.
     */
    companion object {
        /**
         * Sets both id and maskedPan while isBankCard stays false.
         */
        val demoID1 = IDUIModel(
            title = "University ID",
            logoUrl =
                "https://upload.wikimedia.org/wikipedia/commons/thumb/" +
                    "9/93/Seal_of_the_University_of_Michigan.svg/640px-" +
                    "Seal_of_the_University_of_Michigan.svg.png",
            issuer = "Issuer",
            expirationDate = "25 May 2032",
            id = "**** **** **** 1234",
            maskedPan = "**** **** 7335",
            category = "University",
        )
        val demoID2 = IDUIModel(
            title = "Govenrment ID",
            logoUrl =
                "https://upload.wikimedia.org/wikipedia/commons/thumb/" +
                    "9/93/Seal_of_the_University_of_Michigan.svg/640px-" +
                    "Seal_of_the_University_of_Michigan.svg.png",
            issuer = "Issuer",
            expirationDate = "30 August 2032",
            id = "ETA/21/01",
            category = "Government",
        )
        /**
         * The only sample with isBankCard set to true.
         */
        val demoID3 = IDUIModel(
            title = "Health ID",
            logoUrl =
                "https://upload.wikimedia.org/wikipedia/commons/thumb/" +
                    "9/93/Seal_of_the_University_of_Michigan.svg/640px-" +
                    "Seal_of_the_University_of_Michigan.svg.png",
            issuer = "Issuer",
            expirationDate = "30 August 2032",
            id = "ETA/21/01",
            isBankCard = true,
            maskedPan = "1111222233334444",
            category = "Health",
        )
    }
}
