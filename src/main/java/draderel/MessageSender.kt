package draderel

import com.google.gson.JsonObject
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.extensions.convertToJsonObject
import com.evtavio.ks3common.extensions.prefixDidNFID
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3communication.KS3Communication
import com.evtavio.ks3edgewallet.core.didcomm.DIDCommMessage
import com.evtavio.ks3edgewallet.crypto.KeyRepresentHelper
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends DIDComm messages either encrypted for the first recipient or as plain JSON, and can save
 * the original message once the send succeeds.
 */
class MessageSender(private val storageManager: KS3StorageManager) {
    /**
     * The communication instance is fetched on first use, not when this sender is constructed.
     */
    val communication by lazy {
        createCommunication()
    }

    private fun createCommunication(): KS3Communication {
        return KS3Communication.getInstance()
    }

    suspend fun sendDIDCommMessage(message: Message): Result<Unit> {
        // A null or empty thread id fails before anything is stored or sent.
        return if (message.thid.isNullOrEmpty()) {
            Result.failure(KS3Exception("Thid is empty"))
        } else {
            // The thread id is stored before sending, so it remains stored even if the send later
            // fails.
            storageManager.saveDIDCommThidInCustomData(message.thid!!)

            // Overwrites any sender already set on the message with the active account.
            message.from = storageManager.getActiveAccount().value.prefixDidNFID()

            dispatchMessage(message, save = false)
        }
    }

    suspend fun sendOnIoDispatcher(
        message: Message,
        recipient: String
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // Replaces every existing recipient with this single one.
        message.to = listOf(recipient)
        dispatchMessage(message, save = false)
    }

    suspend fun encryptAndSend(message: Message, save: Boolean): Result<Unit> {
        // Only the first recipient is resolved. A null or empty list throws instead of returning a
        // failure.
        val didDoc = message.to?.firstOrNull()?.let {
            fetchDidDocument(it)
        } ?: throw NullPointerException("messageBody.to is null")
        if (didDoc.isFailure) {
            return Result.failure(KS3Exception.getKS3Exception(didDoc.exceptionOrNull(), "Failed to encrypt message"))
        }
        // Encrypt the message with the recipient's DID document and the sender's private key.
        val senderPrivateKeys = storageManager.fetchCryptoKeys().filter {
            // Only P256 agreement keys are used. Keys that cannot be turned into a JWK are
            // dropped, so this list may be empty.
            it.curve.name == "P256" && it.purpose == CryptoKeyPurpose.AGREEMENT
        }.mapNotNull {
            KeyRepresentHelper.makePrivateKeyJWKFormat(it)
        }
        val encrypted = try {
            // A null document here means the communication instance already holds the recipient's
            // document.
            communication.encryptMessage(
                messageBody = message,
                privateKeys = senderPrivateKeys,
                mediator = null,
                recipientDIDDoc = didDoc.getOrNull()
            )
        } catch (e: Exception) {
            Logger.e("sendTextMessage encrypted: $e")
            return Result.failure(KS3Exception.getKS3Exception(e, "Fail sending encrypt message"))
        }
        Logger.d("sendTextMessage plain: ${message.convertObjectToJsonObject()}")
        Logger.i("sendTextMessage encrypted: ${encrypted}")

        val encryptedMessage = encrypted.getOrNull()
        return if (encryptedMessage == null) {
            Result.failure(KS3Exception.getKS3Exception(encrypted.exceptionOrNull(), "Failed to encrypt message"))
        } else {
            val encryptedJsonObject = encryptedMessage.convertToJsonObject()
            transmitMessage(encryptedJsonObject, save, message, encrypted = false)
        }
    }

    suspend fun serializeAndSend(
        message: Message,
        save: Boolean,
        encrypted: Boolean
    ): Result<Unit> {
        val serializedMessage = DIDCommMessage.convertToJsonObject(message)
        return transmitMessage(serializedMessage, save, message, encrypted)
    }

    suspend fun transmitMessage(
        transmissionObject: JsonObject,
        save: Boolean,
        printRequest: Message,
        encrypted: Boolean
    ): Result<Unit> {
        val sendResult = storageManager.sendMessage(transmissionObject, encrypted = encrypted)

        if (sendResult.isFailure) {
            return Result.failure(KS3Exception.getKS3Exception(sendResult.exceptionOrNull(), "Fail sending message"))
        }
        Logger.d("sendMessage: ${sendResult.getOrNull()}")

        // The message is saved only after a successful send. Skipping the save still returns
        // success.
        if (!save) {
            return Result.success(Unit)
        }
        storageManager.saveMessage(printRequest)

        return Result.success(Unit)
    }

    suspend fun dispatchMessage(
        message: Message,
        save: Boolean = true,
        encrypt: Boolean = true,
        encrypted: Boolean = false
    ): Result<Unit> {
        // The encrypted flag only reaches the plain path and is ignored when encrypt is true.
        return if (encrypt) {
            encryptAndSend(message, save)
        } else {
            serializeAndSend(message, save, encrypted)
        }
    }

    /**
     * Fetch the DID document for the given recipient NFID.
     * If the DID document is not found, it will be resolved from the storage manager.
     * @param recipientNfid The NFID of the recipient.
     * @return A Result containing the JsonObject of the DID document or null if the communication has it internally.
     */
    suspend fun fetchDidDocument(recipientNfid: String): Result<JsonObject?> {
        // A document the communication instance already holds takes precedence over the storage
        // lookup.
        if (communication.hasAvailableDIDDocByNFID(recipientNfid)) {
            return Result.success(null)
        }

        val didDoc = storageManager.getDidDocumentByUser(recipientNfid)
        // A successful lookup that returns null still becomes a failure.
        return if (didDoc.isSuccess && didDoc.getOrNull() != null) {
            Result.success(didDoc.getOrNull()!!)
        } else {
            val exception =
                KS3Exception.getKS3Exception(didDoc.exceptionOrNull(), "Failed to get DID document for NFID: $recipientNfid")
            Result.failure(exception)
        }
    }

    suspend fun composeAndSend(
        message: String,
        connectionNfId: String,
        showUserMessageInChat: Boolean
    ): Result<Unit> {
        // Prepare the message to send.
        val sender = storageManager.getActiveAccount().value.prefixDidNFID()
        val languageId = storageManager.getWalletSettings()?.selectedLanguageCode
        val serializedMessage = DidCommMessageFactory.createMessage(
            receivers = listOf(connectionNfId),
            from = sender,
            message = message,
            lang = languageId
        )

        // Uses the default settings, so the message is encrypted.
        return dispatchMessage(serializedMessage, showUserMessageInChat)
    }

    companion object {
        @Volatile
        var instance: MessageSender? = null

        fun getInstance(storageManager: KS3StorageManager): MessageSender =
            MessageSenderProvider().provideMessageSender(storageManager)
    }
}
