/*
 * Builds verifiable presentations from stored credentials and signs them with the wallet's P256
 * keys, which it fetches from storageManager. makeJwsPresentation is the entry point. It picks a
 * path by credential type: SD-JWT attestations go to createPresentationJson, and W3C ones go
 * through createPresentation. It then signs the resulting payload, with an optional nonce, as a
 * JWS. createPresentation prunes claims with filterClaims, drops the original proof, and attaches
 * a new proof that createProof makes over the reduced credential. Errors come back as Result
 * failures that wrap a KS3Exception rather than being thrown.
 */
package draderel

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.didcomm.constructions.convertVerifiableCredential
import com.evtavio.ks3common.didcomm.didcommx.utils.toJSONString
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.bytesToBase64
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.extensions.convertStringJsonToJsonObject
import com.evtavio.ks3common.extensions.prefixDidNFID
import com.evtavio.ks3common.extensions.toMap
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.verifiable_credential.VerifiableCredential
import com.evtavio.ks3common.models.verifiable_credential.VerifiableCredentialType
import com.evtavio.ks3common.models.verifiable_presentation.ECDSASDProof
import com.evtavio.ks3common.models.verifiable_presentation.VerifiablePresentation
import com.evtavio.ks3edgewallet.crypto.JwsHelper
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class PresentationMaker(
    private val storageManager: KS3StorageManager
) {
    /**
     * Returns the presentation as JSON, with the active account as holder and exactly one embedded
     * credential. Any exception, including a failed proof, becomes a wrapped failure.
     */
    fun createPresentation(
        vc: VerifiableCredential,
        claimList: List<String>?
    ): Result<JsonObject> {
        return try {
            // A credential without a subject cannot be filtered, so it fails before any logging or
            // key lookup.
            val subject = vc.credentialSubject ?: return Result.failure(
                KS3Exception(
                    "Failed to create Verifiable Presentation",
                    "Credential subject is null"
                )
            )
            Logger.d("makeVerifiablePresentation: $vc")
            val filteredSD = filterClaims(subject, claimList)
            // Clearing proof keeps the issuer's original proof out of both the embedded credential
            // and the data that createProof signs.
            val newVerifiableCredential = vc.copy(credentialSubject = filteredSD, proof = null)
            Logger.d("newVerifiableCredential: $newVerifiableCredential")
            val verifiablePresentation = VerifiablePresentation()
            verifiablePresentation.holder = storageManager.getActiveAccount().value.prefixDidNFID()
            verifiablePresentation.listVerifiableCredential =
                mutableListOf(
                    convertObjectToJsonObject(
                        newVerifiableCredential
                    )
                )
            // getOrThrow turns a createProof failure into an exception, which the catch below
            // wraps into this method's failure.
            verifiablePresentation.proof = convertObjectToJsonObject(
                createProof(
                    convertObjectToJsonObject(newVerifiableCredential)
                ).getOrThrow()
            )
            Logger.d("VerifiablePresentation: $newVerifiableCredential")
            Result.success(convertObjectToJsonObject(verifiablePresentation))
        } catch (e: Exception) {
            Logger.e("makeVerifiablePresentation: ${e.stackTraceToString()}")
            Result.failure(
                KS3Exception.getKS3Exception(
                    e,
                    "Failed to create Verifiable Presentation"
                )
            )
        }
    }
    /**
     * The key lookup runs first, so a missing P256 assertion key fails before any presentation
     * work is done.
     */
    suspend fun makeJwsPresentation(
        credential: Attestation,
        claimList: List<String>?,
        nonce: String?,
    ): Result<String> {
         // The outer JWS is signed with the ASSERTION key, while the SD-JWT path in
         // createPresentationJson uses the AUTHENTICATION key.
         val cryptoKey = storageManager.fetchCryptoKeys().find {
            it.curve.name == "P256" && it.purpose == CryptoKeyPurpose.ASSERTION
        } ?: return Result.failure(KS3Exception("Failed to create Verifiable Presentation", "No crypto key found"))

        // Both branches yield a Result holding a JSON element, so the getOrElse below can unwrap
        // either one or return early with the wrapped cause.
        val payload = when (with(Attestation) { credential.getVerifiableCredentialType() }) {
            VerifiableCredentialType.SD_JWT -> createPresentationJson(credential, claimList)
            VerifiableCredentialType.W3C -> {
                val dataObject = credential.data.asJsonObject
                val vc = dataObject.convertVerifiableCredential()
                // A credential that cannot be converted fails here and never reaches
                // createPresentation.
                if (vc == null) {
                    Result.failure(
                        KS3Exception(
                            "Failed to create W3C Verifiable Presentation",
                            null,
                            null,
                            null,
                            "Failed to convert attestation data to VerifiableCredential"
                        )
                    )
                } else {
                    createPresentation(vc, claimList)
                }
            }
        }.getOrElse {
            return Result.failure(
                KS3Exception.getKS3Exception(
                    it,
                    "Failed to create Verifiable Presentation"
                )
            )
        }

        val json = JsonObject()
        // The nonce claim is left out entirely when nonce is null, so the payload then holds only
        // vp.
        nonce?.let {
            json.addProperty("nonce", it)
        }
        json.add("vp", payload)

        val jwsToken = JwsHelper.makeJWSModel(cryptoKey, json)

        // A null JWS model and a missing payload-bearing token both lead to the same failure.
        return jwsToken?.jwsWitPayload?.let {
            Result.success(it)
        } ?: Result.failure(KS3Exception("Failed to create Verifiable Presentation", "Failed to create JWS for Verifiable Presentation"))
    }


    /**
     * Issues an SD-JWT for the attestation with the AUTHENTICATION key and the active account as
     * audience, then returns the token parsed as a JSON element.
     */
    suspend fun createPresentationJson(
        attestation: Attestation,
        claimList: List<String>?
    ): Result<JsonElement> {
        val cryptoKey = storageManager.fetchCryptoKeys().find {
            it.curve.name == "P256" && it.purpose == CryptoKeyPurpose.AUTHENTICATION
        } ?: return Result.failure(
            KS3Exception(
                "Failed to create Verifiable Presentation",
                null,
                null,
                null,
                "No crypto key found"
            )
        )

        val audience = storageManager.getActiveAccount().value.prefixDidNFID()
        val sdJwtHelper = SdJwtHelper
        // A null claimList is passed on as an empty list, unlike filterClaims, where null keeps
        // every claim.
        val jwt = sdJwtHelper.issueSdJwt(attestation, cryptoKey, audience, claimList ?: listOf(), false)
            .getOrElse {
                return Result.failure(
                    KS3Exception.getKS3Exception(
                        it,
                        "Failed to create Verifiable Presentation"
                    )
                )
            }
        // The token string is parsed with JsonParser so that it can sit in the vp claim as a JSON
        // element.
        return Result.success(JsonParser.parseString(jwt))
    }

    // Signs the message with the P256 assertion key; the detached JWS goes into the proof as Base64.
    fun createProof(message: JsonObject): Result<ECDSASDProof> {
        // The timestamp is formatted in UTC to whole seconds with a literal Z suffix. If
        // formatting throws, created is left null and the proof is still made.
        val nowTimestamp = Calendar.getInstance().time
        val nowTimestampStringISO =
            try {
                val df = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss'Z'",
                    Locale.US
                ).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                df.format(nowTimestamp)
            } catch (e: Exception) {
                null
            }

        // Uses the same P256 assertion selection rule as makeJwsPresentation.
        val cryptoKey = storageManager.fetchCryptoKeys().find {
            it.curve.name == "P256" && it.purpose == CryptoKeyPurpose.ASSERTION
        } ?: return Result.failure(
            KS3Exception("Failed to create proof", null, null, null, "No crypto key found")
        )
        try {
            val message = JwsHelper.makeJWSModel(cryptoKey, message)?.jwsWithoutPayload
            // The verification method is derived from the public x and y coordinates of this key.
            val key = JwsHelper.makeKeyJwsModel(cryptoKey)
            return Result.success(
                ECDSASDProof(
                    verificationMethod = ECDSASDProof.getVerificationMethod(key.x, key.y),
                    created = nowTimestampStringISO,
                    proofValue = message?.toByteArray()?.bytesToBase64()
                )
            )
        } catch (e: Exception) {
            Logger.e("createProof: ${e.stackTraceToString()}")
            return Result.failure(
                KS3Exception.getKS3Exception(
                    e,
                    "Failed to create proof"
                )
            )
        }
    }

    companion object {
        // Keeps only the claims named in claimList; a null or empty list keeps all claims.
        @JvmStatic
        fun filterClaims(claims: JsonObject, claimList: List<String>?): JsonObject? {
            if (claimList.isNullOrEmpty()) {
                return claims
            }

            // Works on a deep copy, so pruning never changes the caller's claims object.
            val claimsCopy = claims.deepCopy()

            val mapdata = claimsCopy.toMap().toMutableMap()
            // retainAll drops every key not named in claimList, and listed names missing from
            // claims are ignored. For example, claims a, b, c with list a, c, x give a and c.
            mapdata.keys.retainAll(claimList.toSet())

            // The pruned map is serialized and then parsed back to produce the returned
            // JsonObject.
            val jsonString = mapdata.toJSONString()

            return jsonString.convertStringJsonToJsonObject()
        }
    }
}
