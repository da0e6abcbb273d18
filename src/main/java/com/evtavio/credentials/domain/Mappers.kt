/*
 * Maps wallet data into the models the screens and lists show. PID document data and PNG data both
 * become a PidUIModel: the photo goes through jp2ToJpg and base64 decoding, and the test face
 * image is used if either step yields null. An Attestation is matched to a CredentialIssuer by the
 * issuer id that AttestationManager reports, then to that issuer's first offer of the same
 * credential type. The offer supplies the logo, category and display name, which getCredentialName
 * builds for both attestation mappers.
 */
package com.evtavio.credentials.domain

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import com.evtavio.common.model.Country
import com.evtavio.common.model.EntityModel
import com.evtavio.common.model.HondurasCredentialSubjectType
import com.evtavio.common.model.IDUIModel
import com.evtavio.common.model.PNGData
import com.evtavio.common.utils.Logger
import com.evtavio.common.utils.decodeBase64ToBitmap
import com.evtavio.common.utils.formatted
import com.evtavio.holderservice.EdgeWalletWrapper
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.models.additionalcredentials.CredentialIssuer
import com.evtavio.ks3common.models.additionalcredentials.CredentialOffer
import com.evtavio.ks3common.models.pid.PidDocumentData
import com.evtavio.ks3common.models.workflow.WorkflowProgressStatus
import com.evtavio.ks3common.models.workflow.WorkflowState
import com.evtavio.ks3edgewallet.core.managers.AttestationManager
import com.evtavio.ui.components.document.pid.PidUIModel
import com.evtavio.ui.utils.asImageBitmap
import com.evtavio.ui.utils.testFaceBase64

fun PidDocumentData.toUIModel(): PidUIModel {
    val jpegPhoto = EdgeWalletWrapper.Storage.jp2ToJpg(photo)
    // Each name part is lowercased and then capitalized on its first character
    val formattedGivenName = givenName?.lowercase()?.replaceFirstChar { it.titlecase() }
    val formattedFamilyName = familyName?.lowercase()?.replaceFirstChar { it.titlecase() }
    // listOfNotNull drops missing parts, so given "MARIA" and a null family name give "Maria" with
    // no trailing space.
    val name = listOfNotNull(formattedGivenName, formattedFamilyName).joinToString(" ")

    // Tries the residence status as a country name first, then as a nationality, and falls back to
    // the default country when both lookups fail or the status is null.
    val country =
        (residenceStatusEng?.let { Country.getCountryByName(it) ?: Country.getCountryByNationality(it) }
            ?: Country.getDefaultCountry())

    Logger.d(
        "pid doc data: dob: $dob, expiryDate: $expiryDate, documentNumber: $documentNumber, residenceStatus: $residenceStatusEng"
    )
    // Repeats both lookups only to log each result, so the two routes can be compared when the
    // resolved country looks wrong.
    residenceStatusEng?.let {
        val countryByName = Country.getCountryByName(it)
        val countryByNationality = Country.getCountryByNationality(it)
        Logger.d(
            "pid doc data: dob: country by name: $countryByName, by nationality: " +
                " $countryByNationality"
        )
    }

    // The document number fills qrContent, idNumber and passportNumber alike, and missing text
    // fields become "" while missing dates show "-".
    return PidUIModel(
        pidTitle = nameEng ?: "",
        pidImage = jpegPhoto?.decodeBase64ToBitmap()?.asImageBitmap()
            ?: testFaceBase64.asImageBitmap(),
        qrContent = documentNumber ?: "",
        country = country,
        true,
        "RNP",
        "Citizen",
        idNumber = documentNumber ?: "",
        dateOfBirth = dob ?: "-",
        expirationDate = expiryDate ?: "-",
        issueDate = issueDate,
        name = name,
        passportNumber = documentNumber ?: "",
        tier = null
    )
}

/**
 * Uses a fixed title and the default country, and prefixes the QR content, so document number
 * "123" gives "QR Content 123" and null gives "QR Content ".
 */
fun PNGData.toPidUIModel(): PidUIModel {
    val jpegPhoto = EdgeWalletWrapper.Storage.jp2ToJpg(photo)
    // Unlike the PID mapper, missing dates become empty strings here. As in the PID mapper, null
    // name parts are dropped from fullName.
    return PidUIModel(
        pidTitle = "PID",
        pidImage = jpegPhoto?.decodeBase64ToBitmap()?.asImageBitmap()
            ?: testFaceBase64.asImageBitmap(),
        qrContent = "QR Content " + (documentNumber ?: ""),
        country = Country.getDefaultCountry(),
        true,
        "PNG",
        "Citizen",
        idNumber = documentNumber ?: "",
        dateOfBirth = dob ?: "",
        expirationDate = expiryDate ?: "",
        issueDate = issueDate,
        name = listOfNotNull(firstName, lastName).joinToString(" "),
        passportNumber = documentNumber ?: "",
        tier = tier
    )
}

suspend fun Attestation.toUIModel(
    listCredentialIssuer: List<CredentialIssuer>,
    color: Color
): IDUIModel {
    // Both flags compare the raw subject type string with the enum entries' typeName, so at most
    // one of them can be true.
    val isDriverLicense = credentialSubjectType == HondurasCredentialSubjectType.HONDURAS_DRIVING_LICENSE.typeName
    val isWeaponsPermit = credentialSubjectType == HondurasCredentialSubjectType.HONDURAS_WEAPONS_PERMIT.typeName
    // getOrNull turns a failed lookup into null instead of throwing, so the model is still built
    // with issuer, logo and category left null.
    val attestationIssuer = AttestationManager.getAttestationIssuer(this).getOrNull()
    val credentialIssuer = listCredentialIssuer.firstOrNull { it.id == attestationIssuer }
    // When an issuer lists several offers of the same type, only the first one is used.
    val credentialOffer = credentialIssuer?.credentialOffers?.firstOrNull { it.credentialType == credentialSubjectType }
    val credentialName: String = getCredentialName(this, credentialOffer)
    // The expiry time is formatted only when it is read successfully, otherwise expirationDate
    // stays null.
    val date = AttestationManager.getAttestationExpTime(this).getOrNull()?.formatted()
    return IDUIModel(
        id = attestationId,
        colorARGB = color.toArgb(),
        title = credentialName,
        logoUrl = credentialIssuer?.logoUrl,
        expirationDate = date,
        issuer = credentialIssuer?.name,
        isDrivingLicenseCredential = isDriverLicense,
        isWeaponPermissionCredential = isWeaponsPermit,
        category = credentialOffer?.customFields?.credentialCategory
    )
}

/**
 * Does the same issuer and offer lookup as toUIModel, but without color or credential-type flags,
 * and stores the offer's category as the description.
 */
suspend fun Attestation.toEntityModel(listCredentialIssuer: List<CredentialIssuer>): EntityModel {
    val attestationIssuer = AttestationManager.getAttestationIssuer(this).getOrNull()
    val credentialIssuer = listCredentialIssuer.firstOrNull { it.id == attestationIssuer }
    val credentialOffer = credentialIssuer?.credentialOffers?.firstOrNull { it.credentialType == credentialSubjectType }
    val credentialName: String = getCredentialName(this, credentialOffer)
    val date = AttestationManager.getAttestationExpTime(this).getOrNull()?.formatted()
    return EntityModel(
        id = attestationId,
        title = credentialName,
        logoUrl = credentialIssuer?.logoUrl,
        issuer = credentialIssuer?.name,
        date = date,
        description = credentialOffer?.customFields?.credentialCategory
    )
}

/**
 * Maps date back to expirationDate and description back to category. Color and the licence and
 * permit flags are not passed, so IDUIModel's defaults apply.
 */
fun EntityModel.toIdUIModel() : IDUIModel {
    return IDUIModel(
        id = this.id,
        title = this.title,
        logoUrl = this.logoUrl,
        issuer = this.issuer,
        expirationDate = this.date,
        category = this.description,
    )
}

private suspend fun getCredentialName(
    attestation: Attestation,
    offer: CredentialOffer?
): String {
    val attestationData = EdgeWalletWrapper.SelectiveDisclosure.getAttestationData(attestation).getOrNull()
    // The offer names a key in the attestation's disclosed data, and that value becomes the
    // suffix, so offer "Licence" with a suffix value of "B" gives "Licence: B".
    val extraSuffixName = offer?.customFields?.credentialNameSuffixField?.let { attestationData?.asMap()?.get(it) }?.asString
    // Precedence is the suffixed name, then the plain offer name, then the raw credential subject
    // type when no offer matched.
    val credentialName = when {
        extraSuffixName != null -> "${offer?.credentialName}: $extraSuffixName"
        offer != null -> offer.credentialName
        else -> attestation.credentialSubjectType
    }
    return credentialName
}
