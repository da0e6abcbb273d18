/*
 * Packs and unpacks DIDComm messages through CustomDIDComm, backed by a DidDocumentCache and a
 * SessionState that the instance creates when first needed and keeps for later calls. Before each
 * operation, the encryption verification methods of the supplied DID documents are picked out for
 * the first crypto key and added to the cache, unless a cached document already holds that id. The
 * session state is reused while it still has keys, so the kids and keys of the call that created
 * it stay in force. Failures found along the way are returned as Result.failure carrying a
 * KS3Exception.
 */
package dalvitra

import com.google.gson.JsonObject
import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.didcomm.didcommx.exception.DIDDocNotResolvedException
import com.evtavio.ks3common.didcomm.didcommx.exception.UnsupportedCurveException
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.convertToSortedJsonString
import com.evtavio.ks3common.extensions.extractNFIDNumberOnly
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.did.DIDDocumentResponse
import com.evtavio.ks3common.models.did.VerificationMethodModel
import com.evtavio.ks3communication.encryption.CustomDIDComm
import com.evtavio.ks3communication.encryption.DidDocumentCache
import com.evtavio.ks3communication.encryption.utils.getRequiredVerificationMethodModelForEncryption

class MessageCrypto {
    /**
     * Shared by encryptMessage and decryptMessage. Once set, the kids and cryptoKeys of later
     * calls are ignored until its keys become empty or it is set to null through secretResolver.
     */
    private var sessionState: SessionState? = null

    /** The session secrets and the DID document cache under the names KS3Communication clears. */
    var secretResolver: SessionState? by this::sessionState
    /**
     * Reads and writes go straight to cache, so assigning null here makes the next operation start
     * from a new cache.
     */
    var didDocResolver: DidDocumentCache? by this::cache

    /**
     * Given to PackParams as the anonymous encryption algorithm on every encryptMessage call.
     */
    private val anonEncAlgorithm = EncryptionAlgorithm.A256CBC_HS512_ECDH_ES_A256KW

    /**
     * Created lazily by whichever method first needs it. Every new*Cache helper returns a
     * DidDocumentCache built with no arguments, so which method creates it does not change how it
     * is built.
     */
    private var cache: DidDocumentCache? = null

    /**
     * toDidDocument.first serves as the recipient kid added to the cache and as the account NFID
     * for unpacking, and its number selects the session kids. The sender document is optional.
     */
    fun decryptMessage(
        packedMessage: String,
        cryptoKeys: List<Pair<CryptoKey, Any?>>,
        fromDidDocument: Pair<String, JsonObject>?,
        toDidDocument: Pair<String, JsonObject?>
    ): Result<String> {
        return try {
            // Only the first key is used to pick verification methods; the whole list goes to a
            // new session state.
            val cryptoKey = cryptoKeys.firstOrNull()?.first ?: return Result.failure(KS3Exception("Fail decrypt message", errorDescription = "crypto key is null"))
            // Runs before the unpack so that the cache handed to CustomDIDComm already holds the
            // sender and recipient methods.
            addRequiredVerificationMethods(cryptoKey, fromDidDocument?.second, toDidDocument.second, fromKid = fromDidDocument?.first, toKid = toDidDocument.first).getOrElse {
                return Result.failure(KS3Exception.getKS3Exception(cause = it, errorDescription = "Failed to add required verification methods"))
            }

            val cache = cache ?: newDecryptCache().also {
                cache = it
            }
            val mid = extractNFIDNumberOnly(toDidDocument.first) ?: return Result.failure(KS3Exception("Fail decrypt message", errorDescription = "messageBody.from is null"))
            val kids = cache.getMethodIdsForNfid(mid)
            // Reuse the session state only while it still holds keys
            val sessionState = sessionState?.run {
                if (keys.isNotEmpty()) this else null
            } ?: createDecryptSessionState(kids, cryptoKeys).also {
                sessionState = it
            }

            val didComm = CustomDIDComm(didDocResolver = cache, secretResolver = sessionState)
            // Unpack errors are printed and turned into null, so they surface as the "Unpack
            // result or message is null" failure below rather than through the outer catch.
            val unpackCustomMessage = runCatching {
                didComm.customUnpack(
                    params = UnpackConfig(
                        unpackParams = UnpackParams(packedMessage).apply {
                            activeAccountNFID(toDidDocument.first)
                        }
                    )
                )
            }.onFailure { th ->
                th.printStackTrace()
            }.getOrNull()

            val unpackedMessage = unpackCustomMessage?.message
            if (unpackCustomMessage == null || unpackedMessage == null) {
                return Result.failure(KS3Exception("Fail decrypt message", errorDescription = "Unpack result or message is null"))
            }
            Logger.d("unpackMessage $unpackedMessage")
            Result.success(unpackedMessage)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(KS3Exception.getKS3Exception(e, "Fail decrypt message"))
        }
    }

    /**
     * Only the first recipient in messageBody.to is packed, and the sender's number, not the
     * recipient's, selects the session kids. Either DID document may be null, in which case its
     * method is not added.
     */
    fun encryptMessage(
        messageBody: Message,
        cryptoKeys: List<Pair<CryptoKey, Any?>>,
        fromDidDocument: JsonObject?,
        toDidDocument: JsonObject?
    ): Result<String> {
        if (cryptoKeys.isEmpty()) {
            return Result.failure(KS3Exception("Fail encrypt message", errorDescription = "listPairCryptoKeys is empty"))
        }
        val cryptoKey = cryptoKeys.firstOrNull()?.first ?: return Result.failure(KS3Exception("Fail encrypt message", errorDescription = "crypto key is null"))
        val fromMessage = messageBody.from ?: return Result.failure(KS3Exception("Fail encrypt message", errorDescription = "messageBody.from is null"))
        val toMessage = messageBody.to?.firstOrNull() ?: return Result.failure(KS3Exception("Fail encrypt message", errorDescription = "messageBody.to is null"))
        // The message's from and to values act as the kids under which the document methods are
        // registered.
        addRequiredVerificationMethods(cryptoKey, fromDidDocument, toDidDocument, fromMessage, toMessage).getOrElse {
            return Result.failure(KS3Exception.getKS3Exception(cause = it, errorDescription = "Failed to add required verification methods"))
        }

        val cache = cache ?: newEncryptCache().also {
            cache = it
        }
        val mid = extractNFIDNumberOnly(fromMessage) ?: return Result.failure(KS3Exception("Fail encrypt message", errorDescription = "messageBody.from is null"))
        val kids = cache.getMethodIdsForNfid(mid)

        // Reuse the session state only while it still holds keys
        val sessionState = sessionState?.run {
            if (keys.isNotEmpty()) this else null
        } ?: createEncryptSessionState(kids, cryptoKeys).also {
            sessionState = it
        }

        return try {
            val didComm = CustomDIDComm(didDocResolver = cache, secretResolver = sessionState)

            Logger.d("final message before encrypted: ${messageBody.convertToSortedJsonString()}")
            // Each catch logs its own text, but all three return the same failure, which leaves
            // the outer catch for errors outside packing.
            val packResult = try {
                val packParams = PackParams(
                    message = messageBody,
                    to = toMessage,
                )
                // Sets the anonymous algorithm on the builder before build(), so it is part of the
                // parameters passed to customPackEncrypted.
                packParams.encAlgAnon(anonEncAlgorithm)
                didComm.customPackEncrypted(packParams.build())
            } catch (err: UnsupportedCurveException) {
                Logger.e("packedMessage %s", err.message ?: "Curve is not supported")
                return Result.failure(KS3Exception.getKS3Exception(cause = err, errorDescription = "Fail encrypt message"))
            } catch (err: DIDDocNotResolvedException) {
                Logger.e("packedMessage %s", err.message ?: "DID Document not resolved")
                return Result.failure(KS3Exception.getKS3Exception(cause = err, errorDescription = "Fail encrypt message"))
            } catch (err: Exception) {
                Logger.e("packedMessage %s", err.message ?: "Unknown error during packing")
                return Result.failure(KS3Exception.getKS3Exception(cause = err, errorDescription = "Fail encrypt message"))
            }

            val packedMessage = packResult.packed
            Logger.d("packedMessage %s", packedMessage)
            Result.success(packedMessage)
        } catch (e: Exception) {
            Logger.e("encryptMessage", e)
            Result.failure(KS3Exception.getKS3Exception(cause = e, errorDescription = "Fail encrypt message"))
        }
    }

    /**
     * Unlike addRequiredVerificationMethods, this stores the method with putVerificationMethod
     * whether or not a cached document already holds it. A null fromDoc returns success without
     * touching the cache.
     */
    fun updateRequiredVerificationMethods(
        key: CryptoKey,
        fromDoc: JsonObject?,
    ): Result<Unit> {
        Logger.d("updateRequiredVerificationMethods: $fromDoc")
        if (fromDoc != null) {
            val fromModel = fromDoc.convertToModel(DIDDocumentResponse::class.java)
            val fromModelEnc = fromModel?.run {
                getRequiredVerificationMethodModelForEncryption(key).getOrNull()
            }

            // Reached when the document cannot be converted or has no encryption method for the
            // key.
            if (fromModelEnc == null) {
                return Result.failure(KS3Exception("Can't find is null"))
            }

            storeVerificationMethod(fromModelEnc)
        }
        return Result.success(Unit)
    }

    private fun addRequiredVerificationMethods(
        key: CryptoKey,
        fromDoc: JsonObject?,
        toDoc: JsonObject?,
        fromKid: String?,
        toKid: String
    ): Result<Unit> {
        var fromModelEnc: VerificationMethodModel? = null
        if (fromDoc != null) {
            val fromModel = fromDoc.convertToModel(DIDDocumentResponse::class.java)
            fromModelEnc = fromModel?.run {
                getRequiredVerificationMethodModelForEncryption(key).getOrNull()
            }

            if (fromModelEnc == null) {
                return Result.failure(KS3Exception("Can't find is null"))
            }
        }

        var toModelEnc: VerificationMethodModel? = null
        if (toDoc != null) {
            val toModel = toDoc.convertToModel(DIDDocumentResponse::class.java)
            toModelEnc = toModel?.run {
                getRequiredVerificationMethodModelForEncryption(key).getOrNull()
            }
            if (toModelEnc == null) {
                return Result.failure(KS3Exception("Can't find is null"))
            }

        }

        // Add VerificationMethods only if they are not already in documents

        if (fromDoc != null && fromKid != null) {
            // fromModelEnc is non-null here because a non-null fromDoc with no method has already
            // returned a failure. The sender method is added only when a kid is known.
            addVerificationMethodForNfid(fromKid, fromModelEnc!!)
        }


        if (toDoc != null) {
            addVerificationMethodForNfid(toKid, toModelEnc!!)
        }

        return Result.success(Unit)
    }

    /**
     * A null mid always adds the model; otherwise the model is skipped when any cached document
     * already contains that id.
     */
    private fun addVerificationMethodForNfid(mid: String?, slaveModel: VerificationMethodModel) {
        val cache = cache ?: newVerificationCache().also {
            cache = it
        }
        if (mid != null) {
            val documents = cache.documents
            if (documents.isEmpty().not() && documents.any { DidDocumentCache.containsDid(it, mid) }) return
        }
        cache.addVerificationMethod(slaveModel)
    }

    /**
     * Creates the cache as a side effect when none exists, and returns true only when some cached
     * document contains nfid.
     */
    fun hasVerificationMethod(nfid: String): Boolean {
        val cache = cache ?: newNfidCache().also {
            cache = it
        }
        if (nfid != null) {
            val documents = cache.documents
            if (documents.isEmpty()) return false
            return documents.any { DidDocumentCache.containsDid(it, nfid) }
        } else {
            return false
        }
    }

    /**
     * Same check as hasVerificationMethod under another name.
     */
    fun hasDIDDocByNFID(nfid: String): Boolean = hasVerificationMethod(nfid)

    fun storeVerificationMethod(fromModelEnc: VerificationMethodModel) {
        val cache = cache ?: newModelCache().also {
            cache = it
        }
        cache.putVerificationMethod(fromModelEnc)
    }

    /**
     * Like the other new*Cache helpers, this returns a new DidDocumentCache built with no
     * arguments.
     */
    private fun newDecryptCache(): DidDocumentCache {
        return DidDocumentCache()
    }

    /**
     * Same construction as createEncryptSessionState; the kids and keys given here stay with the
     * state for as long as it is reused.
     */
    private fun createDecryptSessionState(kids: List<String>, cryptoKeys: List<Pair<CryptoKey, Any?>>): SessionState {
        return SessionState(kids, cryptoKeys)
    }

    private fun newEncryptCache(): DidDocumentCache {
        return DidDocumentCache()
    }

    private fun createEncryptSessionState(kids: List<String>, cryptoKeys: List<Pair<CryptoKey, Any?>>): SessionState {
        return SessionState(kids, cryptoKeys)
    }

    private fun newNfidCache(): DidDocumentCache {
        return DidDocumentCache()
    }

    private fun newModelCache(): DidDocumentCache {
        return DidDocumentCache()
    }

    private fun newVerificationCache(): DidDocumentCache {
        return DidDocumentCache()
    }

}
