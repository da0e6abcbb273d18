/*
 * Turns raw credential data into Attestation records and reads the expiry, issuer, subject data
 * and status back out of stored ones. Each path branches on the credential format: SD-JWT data is
 * handled as a string through SdJwtHelper, and W3C data as a JSON object through
 * convertVerifiableCredential. The getters first find the format with getVerifiableCredentialType
 * and wrap a null at any step in Result.failure. getCredentialStatus and getCredentialSubject
 * split the data as a dot-separated JWT and turn any thrown exception into a failure. No state is
 * kept between calls.
 */
package com.evtavio.ks3edgewallet.core.managers

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.didcomm.constructions.convertVerifiableCredential
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.extensions.convertStringJsonToJsonObject
import com.evtavio.ks3common.extensions.convertToDate
import com.evtavio.ks3common.extensions.currentTimeUTCSeconds
import com.evtavio.ks3common.extensions.toJsonObject
import com.evtavio.ks3common.models.verifiable_credential.CredentialSubjectType
import com.evtavio.ks3common.models.verifiable_credential.VerifiableCredentialType
import draderel.SdJwtHelper
import io.ktor.util.decodeBase64String
import java.util.UUID

object AttestationManager {

    /**
     * Returns null when the format name maps to no known type, or when the data has the wrong
     * shape for its format: SD-JWT needs a JSON string primitive and W3C needs a JSON object.
     */
    suspend fun getAttestationModelRegardedType(
        attestationData: JsonElement,
        verifiableCredentialFormat: String,
        status: String
    ): Attestation? {
        return when (VerifiableCredentialType.fromTypeName(verifiableCredentialFormat)) {
            VerifiableCredentialType.SD_JWT -> {
                if (!attestationData.isJsonPrimitive || !attestationData.asJsonPrimitive.isString) return null
                val stringVcValueSd = attestationData.asString
                // getOrNull turns a failed payload decode into null, so an Attestation is still
                // built, with a random UUID as id and PID_DOCUMENT as type.
                val parsedUnsignedSdJwt = SdJwtHelper.decodeSdJwtPayload(stringVcValueSd).getOrNull()
                    ?.toJsonObject()
                Attestation(
                    parsedUnsignedSdJwt?.get("id")?.asString ?: UUID.randomUUID().toString(),
                    parsedUnsignedSdJwt?.get("type")?.asString ?: CredentialSubjectType.PID_DOCUMENT.typeName,
                    status,
                    VerifiableCredentialType.SD_JWT.typeName,
                    JsonParser.parseString(stringVcValueSd)
                )

            }
            VerifiableCredentialType.W3C -> {
                if (!attestationData.isJsonObject) return null
                val jsonObjectVpValue = attestationData.asJsonObject
                val parsedVc = jsonObjectVpValue.convertVerifiableCredential()
                if (parsedVc == null) {
                    return null
                }
                // A NONE match counts as no match, so the name falls back to the last entry of
                // parsedVc.type and then to PID_DOCUMENT. For example, types
                // ["VerifiableCredential", "X"] that resolve to NONE give the name "X".
                val credentialSubjectTypes =
                    CredentialSubjectType.defineCredentialSubjectTypeByTypes(parsedVc.type)
                        .takeUnless { it == CredentialSubjectType.NONE }
                val credentialName =
                    credentialSubjectTypes?.typeName ?: parsedVc.type?.lastOrNull()

                Attestation(
                    parsedVc.id,
                    credentialName ?: CredentialSubjectType.PID_DOCUMENT.typeName,
                    status,
                    VerifiableCredentialType.W3C.typeName,
                    convertObjectToJsonObject(parsedVc)
                )
            }
            null -> null
        }
    }

    suspend fun getAttestationData(attestation: Attestation): Result<JsonObject> {
        // A non-null branch value returns success from inside let, and a null one falls through to
        // the failure. SD-JWT yields its parsed disclosures as an object, and W3C yields the
        // credential's credentialSubject.
        return when(with(Attestation) { attestation.getVerifiableCredentialType() }) {
            VerifiableCredentialType.SD_JWT -> {
                (SdJwtHelper.parseDisclosures(attestation.data.asString)
                    .getOrNull())?.toJsonObject()
            }
            VerifiableCredentialType.W3C -> {
                val verifiableCredential = attestation.data.asJsonObject.convertVerifiableCredential()
                verifiableCredential?.credentialSubject
            }
        }?.let { return Result.success(it) }
            ?: Result.failure(Exception("Failed to convert attestation data"))
    }

    suspend fun getAttestationExpTime(attestation: Attestation): Result<Long> {
        return when(with(Attestation) { attestation.getVerifiableCredentialType() }) {
            VerifiableCredentialType.SD_JWT -> {
                // Reads the "exp" claim from the decoded SD-JWT payload; a missing claim or a
                // failed decode gives the failure below.
                SdJwtHelper.decodeSdJwtPayload(attestation.data.asString).getOrNull()
                    ?.toJsonObject()
                    ?.get("exp")
                    ?.asLong
            }
            VerifiableCredentialType.W3C -> {
                // validUntil must match the ISO pattern with milliseconds and an offset. The
                // millisecond value from Date.time is then passed through currentTimeUTCSeconds.
                attestation.data.asJsonObject.convertVerifiableCredential()?.validUntil
                    ?.convertToDate("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                    ?.time
                    ?.currentTimeUTCSeconds()
            }
        }?.let { return Result.success(it) }
            ?: Result.failure(Exception("Failed get expTime from attestation data"))
    }

    suspend fun getAttestationIssuer(attestation: Attestation): Result<String> {
        return when(with(Attestation) { attestation.getVerifiableCredentialType() }) {
            VerifiableCredentialType.SD_JWT -> {
                // Uses the "iss" claim for SD-JWT and the credential's issuer field for W3C.
                SdJwtHelper.decodeSdJwtPayload(attestation.data.asString).getOrNull()
                    ?.toJsonObject()
                    ?.get("iss")
                    ?.asString
            }
            VerifiableCredentialType.W3C -> {
                attestation.data.asJsonObject.convertVerifiableCredential()?.issuer
            }
        }?.let { return Result.success(it) }
            ?: Result.failure(Exception("Failed get issuer from attestation data"))
    }

    /**
     * Rebuilds the attestation from its own data, format and status, so its id and type are worked
     * out again from the data.
     */
    suspend fun getAttestationFilledWithType(attestation: Attestation): Attestation? =
        getAttestationModelRegardedType(attestation.data, attestation.format, attestation.status)

    fun getCredentialStatus(attestation: Attestation): Result<JsonElement> {
        return try {
            // The second dot-separated segment of the JWT is its payload
            val parsedJwt = attestation.data.asString.split(".")
            // For data "h.p.s" the split gives ["h", "p", "s"] and index 1 selects "p". Data with
            // no dot throws an IndexOutOfBoundsException, which the catch turns into a failure.
            val decodedJwt = parsedJwt[1].decodeBase64String().convertStringJsonToJsonObject()
            Result.success(decodedJwt["credentialStatus"])
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    }

    fun getCredentialSubject(attestation: Attestation): Result<String> {
        return try {
            // The second dot-separated segment of the JWT is its payload
            val parsedJwt = attestation.data.asString.split(".")
            val decodedJwt = parsedJwt[1].decodeBase64String().convertStringJsonToJsonObject()
            // asString throws when credentialSubject is an object or array rather than a single
            // value, and the catch turns that into a failure.
            Result.success(decodedJwt["credentialSubject"].asString)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    }
}
