/*
 * Models a DID document that Gson fills from JSON, with nullable fields so missing keys stay null.
 * Extension helpers in the companion pull the numeric NFID from the document id, and the key name
 * or key index from the fragment of a DID URL.
 */
package com.evtavio.ks3common.models.did

import android.text.TextUtils
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class DIDDocumentResponse(
    @SerializedName("@context")
    val context: List<String>? = null,
    val id: String? = null,
    val assertionMethod: List<VerificationMethodModel>? = null,
    val authentication: List<JsonElement>? = null,
    val keyAgreement: List<JsonElement>? = null,
    val serviceEndpoint: List<ServiceEndpointModel>? = null
) {
    companion object {
        // Extract NFID from DID document. e.g. did:nfid:000000000000000010000000 -> 000000000000000010000000
        fun DIDDocumentResponse.extractNFIDFromID(): String? {
            return try {
                // If the prefix is absent, substringAfter returns the whole id, so a bare
                // all-digit id also passes.
                val nfid = this.id?.substringAfter("did:nfid:")
                if (!nfid.isNullOrEmpty() && TextUtils.isDigitsOnly(nfid)) nfid else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // Extract Key Name from DID. e.g. did:nfid:000000000000000010000000#key1 -> key1
        fun String.extractKeyName(): String? {
            // Without a "#" the whole string is checked; "did:nfid:1#key1" gives "key1".
            val keyType = substringAfter("#")
            return if (keyType.isBlank() || !keyType.contains("key")) null else keyType
        }

        // Extract Key Index from DID. e.g. did:nfid:000000000000000010000000#1 -> 1
        fun String.extractKeyIndex(): String? {
            val keyType = substringAfter("#")
            return if (keyType.isBlank() || !TextUtils.isDigitsOnly(keyType)) null else keyType
        }
    }
}
