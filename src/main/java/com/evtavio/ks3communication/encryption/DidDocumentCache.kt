/*
 * Keeps an in-memory list of DID documents built from verification method models and answers DID
 * lookups from it as a DIDDocResolver. putVerificationMethod replaces entries with the same DID,
 * while addVerificationMethod only appends. Lookups accept an exact DID or a whole identifier
 * found inside a stored DID, and later entries take precedence.
 */
package com.evtavio.ks3communication.encryption

import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.did.VerificationMethodModel
import dalvitra.DIDDocResolver
import dalvitra.DIDDoc
import dalvitra.VerificationMethodMapper
import java.util.Optional

class DidDocumentCache : DIDDocResolver {
    /**
     * Order matters here: findByDid returns the last matching entry, so the most recently added
     * document wins.
     */
    val documents: ArrayList<DIDDoc> = ArrayList()

    init {
        Logger.d("senderVerificationMethod null")
        Logger.d("receiverVerificationMethod null")
    }


    fun putVerificationMethod(verificationMethodModel: VerificationMethodModel) {
        Logger.d("verificationMethodModel $verificationMethodModel")
        val did = VerificationMethodMapper.toDidDocument(verificationMethodModel)

        // Replace any cached document with the same DID
        documents.removeIf { it.did == did.did }
        documents.add(did)

        documents.forEach { doc ->
            val verificationMethods = doc.verificationMethods.map { it.id }
            Logger.d("didDocsList: ${doc.did}, verificationMethods: $verificationMethods")
        }
    }

    /**
     * Appends without removing entries for the same DID, so duplicates can build up; findByDid
     * still resolves to the newest one.
     */
    fun addVerificationMethod(verificationMethodModel: VerificationMethodModel) {
        Logger.d("verificationMethodModel $verificationMethodModel")
        val did = VerificationMethodMapper.toDidDocument(verificationMethodModel)
        this.documents.add(did)
    }

    /**
     * Takes only the first verification method id of each matching document and skips documents
     * that have none.
     */
    fun getMethodIdsForNfid(nfidNumber: String): ArrayList<String> =
        documents
            .filter { it.matchesDid(nfidNumber) }
            .mapNotNull { it.verificationMethods.firstOrNull()?.id }
            .toCollection(arrayListOf())

    override fun findByDid(did: String): Optional<DIDDoc> =
        Optional.ofNullable(documents.lastOrNull { it.matchesDid(did) })

    companion object {
        fun containsDid(doc: DIDDoc, did: String): Boolean = doc.matchesDid(did)
    }
}

/**
 * True if this document's DID equals or contains the given DID as a whole identifier,
 * or contains the NFID number extracted from it as a whole identifier.
 */
private fun DIDDoc.matchesDid(did: String): Boolean =
    this.did == did || this.did.containsWhole(did) || this.did.containsWhole(
        CustomDIDComm.extractNFIDNumberFromDifferentURL(did) ?: did
    )

/**
 * Boundaries exclude letters, digits and ._%- so "abc" matches in "did:x:abc" but not in
 * "did:x:abc1"; escaping makes regex characters in the part match literally.
 */
private fun String.containsWhole(part: String): Boolean =
    Regex("(?<![A-Za-z0-9._%-])" + Regex.escape(part) + "(?![A-Za-z0-9._%-])").containsMatchIn(this)
