package com.evtavio.ks3communication

import com.google.gson.JsonObject
import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.logging.Logger
import dalvitra.MessagingService

class KS3Communication {
    companion object {
        @Volatile
        private var instance: KS3Communication? = null
        fun getInstance(): KS3Communication {
            // Double-checked locking: the second null check inside the lock stops two threads that
            // both saw null from each creating an instance, and @Volatile makes the assigned
            // instance visible to other threads.
            return instance ?: synchronized(this) {
                instance ?: KS3Communication().also {
                    instance = it
                }
            }
        }
    }

    /**
     * Built on first access, and Kotlin's default lazy is synchronized, so concurrent callers
     * share one MessagingService. It is constructed directly, so it is a separate object from the
     * one KS3CommunicationInternal.getInstance returns.
     */
    private val kS3CommunicationInternal: MessagingService by lazy {
        MessagingService()
    }

    /**
     * Encrypts the given message.
     * @param messageBody The message to be packed
     * @param privateKeys a list of [CryptoKey] and [JsonObject] containing the DidDocument of the public key
     * @param mediator [JsonObject] containing the sender DidDocument, or null
     * @param recipientDIDDoc [JsonObject] containing the receiver DidDocument, or null when it is cached

     * @return Result<String> the encrypted message
     */

    suspend fun encryptMessage(
        messageBody: Message,
        privateKeys: List<Pair<CryptoKey, JsonObject>>,
        mediator: JsonObject?,
        recipientDIDDoc: JsonObject?
    ): Result<String> {
        return kS3CommunicationInternal.packMessage(
            messageBody,
            privateKeys,
            mediator,
            recipientDIDDoc
        )
    }

    /**
     * Decrypts the given encrypted message.
     * @param message the encrypted message
     * @param privateKeys a list of [CryptoKey] and [JsonObject] containing the DidDocument of the public key
     * @param senderDidDocResolverInfo the sender NFID and DidDocument, or null
     * @param receiverDidDocResolverInfo the receiver NFID and DidDocument (null when it is cached)
     *
     * @return Result<String> the decrypted message
     */
    suspend fun decryptMessage(
        message: String,
        privateKeys: List<Pair<CryptoKey, JsonObject>>,
        senderDidDocResolverInfo: Pair<String, JsonObject>?,
        receiverDidDocResolverInfo: Pair<String, JsonObject?>
    ): Result<String> {
        return kS3CommunicationInternal.unpackMessage(
            message,
            privateKeys,
            senderDidDocResolverInfo,
            receiverDidDocResolverInfo
        )
    }

    /**
     * This method extracts the sender and receiver NFID from encrypted messages
     * @param encryptedMessage the encrypted message
     * @param ownerNFIDData [NFIDData] of the owner
     *
     * @return Result<Pair<String?, String>> contains a pair including the sender (null for anonymous) and receiver NFID
     */
    suspend fun extractNFIDSenderAndReceiver(
        encryptedMessage: String,
        ownerNFIDData: NFIDData
    ): Result<Pair<String?, String>> =
        kS3CommunicationInternal.resolveSenderAndRecipient(
            encryptedMessage,
            ownerNFIDData
        )


    /**
     * This method checks whether a didDoc is available for the provided NFID
     * @param nfid the NFID to be checked
     *
     * @return Boolean specifies if a didDoc is available for the NFID
     */
    fun hasAvailableDIDDocByNFID(nfid: String): Boolean {
        // Unlike the other calls this is not suspending, so it can be called outside a coroutine.
        return kS3CommunicationInternal.resolverStore.hasDIDDocByNFID(nfid)
    }

    /**
     * Updates the cached verification methods
     * @param cryptoKey [CryptoKey] the public key from the wallet
     * @param didDocumentJsonObject [JsonObject] containing a single DidDoc
     * @return [Result] with wrapped value
     */
    suspend fun updateRequiredVerificationMethods(
        cryptoKey: CryptoKey,
        didDocumentJsonObject: JsonObject
    ): Result<Unit> {
        return kS3CommunicationInternal.wrapKey(
            cryptoKey,
            didDocumentJsonObject
        )
    }

    /**
     * Clears the resolvers held by the communication internal instance.
     */
    fun clear() {
        // Reading resolverStore forces the lazy MessagingService into existence, so calling clear
        // before anything else creates it only to reset it.
        val resolverStore = kS3CommunicationInternal.resolverStore
        Logger.i("clearResolvers")
        // Only the resolvers are dropped; the MessagingService and this singleton stay alive and
        // are reused by later calls.
        resolverStore.didDocResolver = null
        resolverStore.secretResolver = null
    }
}
