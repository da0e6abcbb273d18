/*
 * Wraps a lazily created MessageCrypto and forwards key updates, packing and unpacking to it. It
 * also reads a packed message's sender and recipient DIDs without decrypting it. The crypto object
 * is built on the first call to any member that reads serviceLazy, and every later call shares it.
 * Errors during sender and recipient resolution come back as a failed Result rather than being
 * thrown.
 */
package dalvitra

import com.google.gson.JsonObject
import com.nimbusds.jose.util.JSONObjectUtils
import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.didcomm.didcommx.utils.getDid
import com.evtavio.ks3common.extensions.extractNFIDNumberOnly
import com.evtavio.ks3communication.encryption.EncryptionRecipients

class MessagingService {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls build only one
     * MessageCrypto.
     */
    private val serviceLazy = lazy {
        createMessageCrypto()
    }

    /**
     * The MessageCrypto holds the DID document cache and the session secrets.
     */
    val resolverStore: MessageCrypto
        get() = serviceLazy.value

    companion object {
        @Volatile
        var instance: MessagingService? = null

        private fun createMessageCrypto(): MessageCrypto {
            return MessageCrypto()
        }
    }

    suspend fun wrapKey(
        appKey: CryptoKey,
        nfidRawJson: JsonObject
    ) =
        serviceLazy.value.updateRequiredVerificationMethods(appKey, nfidRawJson)

    suspend fun packMessage(
        message: Message,
        recipients: List<Pair<CryptoKey, Any?>>,
        ownerDIDDoc: JsonObject?,
        appKey: JsonObject?
    ) = serviceLazy.value.encryptMessage(message, recipients, ownerDIDDoc, appKey)

    suspend fun unpackMessage(
        packMessage: String,
        recipients: List<Pair<CryptoKey, Any?>>,
        ownerKey: Pair<String, JsonObject>?,
        appKey: Pair<String, JsonObject?>
    ) = serviceLazy.value.decryptMessage(
        packMessage,
        recipients,
        fromDidDocument = ownerKey,
        toDidDocument = appKey
    )

    suspend fun resolveSenderAndRecipient(
        packMessage: String,
        nfidRawJson: NFIDData
    ): Result<Pair<String?, String>> {
        // Initialises the crypto service even though this path does not use it
        serviceLazy.value
        // Catches failures from recipient lookup and DID extraction; envelope parse errors are
        // absorbed inside.
        try {
            // A parse failure leaves the envelope null, so the sender becomes null instead of
            // failing the whole call.
            val envelope: Envelope? = try {
                EnvelopeParser.parse(
                    JSONObjectUtils.parse(packMessage)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // Only a JWE envelope yields a sender: its header's agreementPartyUInfo bytes, decoded
            // as text. Any other envelope type gives null.
            val senderKey = when (envelope) {
                is JweEnvelope -> envelope.jwe.header?.agreementPartyUInfo?.decodeToString()
                else -> null
            }

            val recipientsDids = EncryptionRecipients.findRecipientIds(
                encryptedMessage = packMessage,
                jsonObject = nfidRawJson.value
            ) ?: return Result.failure(NullPointerException("decryptMessage recipients don't have owner key"))

            val ownerNFID = nfidRawJson.value.extractNFIDNumberOnly() ?: ""
            // Prefers the recipient whose NFID number contains the owner's, then falls back to the
            // first recipient, then to "".
            val recipientOwnerKey =
                recipientsDids.firstOrNull { it.extractNFIDNumberOnly()?.contains(ownerNFID) ?: false }
                    ?: recipientsDids.firstOrNull() ?: ""
            // The sender DID may be null; the recipient DID is always taken from a non-null
            // string.
            return Result.success(Pair(senderKey?.getDid(), recipientOwnerKey.getDid()))
        } catch (ex: Exception) {
            ex.printStackTrace()
            return Result.failure(ex)
        }
    }
}
