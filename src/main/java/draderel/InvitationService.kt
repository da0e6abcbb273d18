/*
 * Runs the connection-invitation handshake between the active account and a peer.
 * processInvitationLink takes the `_oobid` from a link, loads and parses the stored invitation,
 * checks its type, and passes the sender DID and thread id to sendInvitationRequest. That method
 * builds a connection request carrying the display name, photo thumbnail and trust credential,
 * dispatches it, and records an inactive connection. handleInvitationMessage finds a stored
 * request by id and builds an accept or deny reply on the same thread. It then marks the request
 * unavailable and launches InvitationLinkSendLambda on a background IO scope to send that reply.
 */
package draderel

import com.google.gson.JsonObject
import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.data.ConnectionType
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.connection.ConnectionStatus
import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.didcomm.didcommx.utils.ParseDIDComm
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.prefixDidNFID
import com.evtavio.ks3common.extensions.removeDIDNFID
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.messsages.data_models.InvitationAcceptBody
import com.evtavio.ks3common.messsages.data_models.InvitationBody
import com.evtavio.ks3common.models.invitation.InvitationConfirmType
import com.evtavio.ks3common.utils.getThumbnailBase64
import com.evtavio.ks3edgewallet.core.didcomm.DIDCommMessage
import com.evtavio.ks3edgewallet.core.exception.InvalidOobidException
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InvitationService(private val storageManager: KS3StorageManager) {
    /**
     * The helpers are built on first use, each from the same storageManager passed to the
     * constructor.
     */
    private val profileProvider by lazy { createProfileProvider() }
    val messageSender by lazy { createMessageSender() }
    private val messageChecker by lazy { createMessageChecker() }
    /**
     * Work launched here is not tied to the caller's coroutine, and nothing in this class cancels
     * it, so handleInvitationMessage returns before its reply is sent.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    suspend fun deleteConnectionById(connectionId: String) {
        // The cloud copy is deleted first, so if that call throws, the local connection is kept.
        storageManager.deleteConnectionInCloud(connectionId)
        storageManager.deleteConnection(connectionId)
    }

    private fun createMessageChecker(): DuplicateConnectionFilter {
        return DuplicateConnectionFilter.helper.getInstance(storageManager)
    }

    private fun createProfileProvider(): ProfileProvider {
        return ProfileProvider(storageManager)
    }

    private fun createMessageSender(): MessageSender {
        return MessageSender.getInstance(storageManager)
    }

    suspend fun processInvitationLink(link: String): Result<Unit> {
        val oobId = try {
            URL(link).query.split("&")
                .firstOrNull { it.startsWith("_oobid=") }
                ?.substringAfter("_oobid=")
        } catch (e: Exception) {
            null
        }

        if (oobId == null) {
            return Result.failure(KS3Exception("Invalid invitation link not found oobId"))
        }

        val invitationMessage =
            storageManager.getInvitationMessageByOOBIDValue(oobId).getOrElse {
                Logger.e("InvitationMessageByOOBIDValue message is empty")
                return Result.failure(
                    InvalidOobidException().apply {
                        internalError = KS3Exception.getKS3Exception(it)
                        serviceInfo = "InvitationMessageByOOBIDValue message is empty"
                    }
                )
            } ?: run {
                Logger.e("InvitationMessageByOOBIDValue message is null")
                return Result.failure(
                    InvalidOobidException()
                )
            }
        val message = try {
            // A parse error is returned as a failure rather than thrown.
            ParseDIDComm.parseMessage(invitationMessage)
        } catch (e: Exception) {
            return Result.failure(
                InvalidOobidException().apply {
                    internalError = e
                }
            )
        }
        // Only a connection-invitation message can start a request; any other stored type fails
        // here.
        if (message.type != DidCommMessageType.DIDCommMessageConnectionInvitationType.type) {
            Logger.e("processInvitationLink", "Invalid type of message${message.type}")
            return Result.failure(
                KS3Exception(
                    "Fail sending invitation request.",
                    serviceInfo = "Invalid type of message${message.type}"
                )
            )
        }
        // Stripping and then re-adding the NFID DID prefix makes a bare or an already-prefixed
        // sender give the same prefixed receiver.
        val receiver = message.from?.removeDIDNFID()?.prefixDidNFID() ?: return Result.failure(
            KS3Exception("Invalid invitation message not found from value")
        )

        // The Result of sendInvitationRequest is returned, so success here means the request was
        // dispatched; exceptions from building the request still propagate.
        return sendInvitationRequest(receiver, message.thid)
    }

    suspend fun sendInvitationRequest(
        receiver: String,
        transactionId: String?
    ): Result<Unit> {
        val data = storageManager.getActiveAccount()
        // Reusing the invitation's thread id keeps the request on the inviter's thread; a direct
        // call with null starts a new random thread.
        val threadId = transactionId ?: UUID.randomUUID().toString()
        val userName = profileProvider.getDisplayName()
        val thumbnail = fetchThumbnailBase64()
        // The active account is read again for this lookup, and a missing credential becomes an
        // empty JSON object so the body can still be built.
        val trustVC = storageManager.getTrustVC(storageManager.getActiveAccount().value)?.trustVC?.convertObjectToJsonObject()
            ?: JsonObject()
        val message = try {
            DIDCommMessage.createMessage(
                DIDCommMessage.makeMessageBuilder(
                    toDid = listOf(receiver),
                    fromDid = data.value.prefixDidNFID(),
                    body = InvitationBody("peer", userName, userName, thumbnail, trustVC).convertObjectToJsonObject(),
                    messageType = DidCommMessageType.DIDCommMessageConnectionRequestType
                ).thid(threadId)
            )
        } catch (e: Exception) {
            // Build failures are logged and rethrown, so callers get an exception here, not a
            // Result.failure.
            e.printStackTrace()
            throw e
        }
        val dispatchMessage = messageSender.dispatchMessage(
            message = message,
            save = messageChecker.shouldStoreMessage(message)
        )
        if (!dispatchMessage.isSuccess) {
            Logger.e("processInvitationLink", "Fail sending request invitation message${message.type}")
            return Result.failure(
                KS3Exception.getKS3Exception(
                    dispatchMessage.exceptionOrNull(),
                    "Failed to send connection request message"
                )
            )
        } else {
            Logger.i("processInvitationLink", "Success sending request invitation message${message.type}")
        }
        // The connection is recorded only after a successful dispatch, keyed by the receiver DID.
        // Because it is INACTIVE, saveConnection keeps it local and does not sync it to the cloud.
        saveConnection(
            did = receiver,
            connectionId = receiver,
            status = ConnectionStatus.INACTIVE,
            thumbnail = null,
            data = data
        )
        return Result.success(Unit)
    }

    suspend fun handleInvitationMessage(
        messageId: String,
        type: InvitationConfirmType
    ) {
        // Only messages already in storageManager.getMessages() can be confirmed; an unknown id throws.
        val message = storageManager.getMessages().firstOrNull {
            it.message.id == messageId
        }?.message
            ?: throw KS3Exception("Invalid invitation message not found")
        // Only a connection request can be accepted or denied; other stored messages are rejected.
        if (message.type != DidCommMessageType.DIDCommMessageConnectionRequestType.type) {
            throw KS3Exception("Invalid type of message${message.type}")
        }
        // Unlike processInvitationLink, the sender DID is used as received, without normalising
        // its prefix.
        val receiver =
            message.from ?: throw KS3Exception("Invalid invitation message not found from value")

        val body = message.body.convertObjectToJsonObject().convertToModel(
            InvitationBody::class.java
        )
        // The label falls back from the body's initiatedBy to the sender DID and then to "No
        // Name". For example, a null body from sender `did:x` gives the label `did:x`.
        val initiatedBy =
            body?.initiatedBy ?: message.from ?: "No Name"
        // Without a thread id on the request, the reply gets a fresh one and cannot be matched to
        // the request's thread.
        val transactionId = message.thid ?: UUID.randomUUID().toString()
        val data = storageManager.getActiveAccount()
        // Any confirm type other than AcceptInvitation takes the deny path below.
        if (type == InvitationConfirmType.AcceptInvitation) {
            val userName = profileProvider.getDisplayName()
            val thumbnail = fetchThumbnailBase64()
            val trustVC = storageManager.getTrustVC(storageManager.getActiveAccount().value)?.trustVC?.convertObjectToJsonObject()
                ?: JsonObject()
            val response = try {
                DIDCommMessage.createMessage(
                    DIDCommMessage.makeMessageBuilder(
                        toDid = listOf(receiver),
                        fromDid = data.value.prefixDidNFID(),
                        body = InvitationAcceptBody(
                            userName,
                            "peer",
                            userName,
                            thumbnail,
                            trustVC
                        ).convertObjectToJsonObject(),
                        messageType = DidCommMessageType.DIDCommMessageConnectionAcceptType
                    ).thid(transactionId)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
            // The request is marked unavailable before the send is launched, so it stays marked
            // even if the background send later fails.
            storageManager.markMessagesAsNotAvailable(storageManager.getActiveAccount(), message.id)
            // Errors inside the launched lambda are not reported to this method's caller; activate
            // = true is the flag passed for an accepted request.
            scope.launch {
                InvitationLinkSendLambda(
                    controller = this@InvitationService,
                    message = response,
                    activate = true,
                    connectionId = receiver,
                    invitationBody = body,
                    connectionLabel = initiatedBy,
                    nfidData = data
                )()
            }
        } else {
            val userName = profileProvider.getDisplayName()
            // The deny reply carries only sentBy, with no thumbnail or trust credential.
            val response = try {
                DIDCommMessage.createMessage(
                    DIDCommMessage.makeMessageBuilder(
                        toDid = listOf(receiver),
                        fromDid = data.value.prefixDidNFID(),
                        body = InvitationAcceptBody(
                            sentBy = userName,
                        ).convertObjectToJsonObject(),
                        messageType = DidCommMessageType.DIDCommMessageConnectionDenyType
                    ).thid(transactionId)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
            storageManager.markMessagesAsNotAvailable(storageManager.getActiveAccount(), message.id)
            scope.launch {
                // Same hand-off as the accept path, but with activate = false.
                InvitationLinkSendLambda(
                    controller = this@InvitationService,
                    message = response,
                    activate = false,
                    connectionId = receiver,
                    invitationBody = body,
                    connectionLabel = initiatedBy,
                    nfidData = data
                )()
            }
        }
    }

    suspend fun saveConnection(
        did: String,
        connectionId: String,
        status: ConnectionStatus,
        thumbnail: String?,
        data: NFIDData
    ) {
        // The stored connection's NFIDData holds the given did with an empty second value; the
        // status is applied through copy as its type name.
        val conn = Connection(
            NFIDData(did, ""),
            connectionId,
            thumbnail,
            type = ConnectionType.USER.typeName
        ).copy(connectionStatus = status.typeName)
        // The local save runs first, so a connection always exists locally even if the cloud save
        // below throws.
        storageManager.saveConnection(
            connection = conn
        )
        // Only active connections are synced to the cloud
        if (status != ConnectionStatus.ACTIVE) return
        storageManager.saveConnectionInCloud(connection = conn)
    }

    suspend fun fetchThumbnailBase64(): String? {
        // The thumbnail is derived from the profile's photo and may be null.
        return profileProvider.getPidPhoto().getThumbnailBase64()
    }
}
