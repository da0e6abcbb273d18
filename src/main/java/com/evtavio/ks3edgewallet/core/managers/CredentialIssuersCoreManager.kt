/*
 * Keeps a local list of credential issuers in step with a remote source, reports which issuer
 * offers the wallet may use, and sends credential offer requests as DIDComm propose-credential
 * messages. Issuer reads go through KS3StorageManager, and PID offers are marked available
 * according to which attestation types the wallet already holds. Sending starts in
 * sendCredentialOfferRequest. When a config metadata flag is true and no connection exists, it
 * suspends until a registered callback or a launched connection job resumes it; every path ends in
 * performSendingCredentialOfferRequest. That method stores a workflow state before dispatch, marks
 * it rejected if dispatch fails, and on success saves the connection and request messages.
 */
package com.evtavio.ks3edgewallet.core.managers

import com.evtavio.ks3common.config.EdgeWalletSDKConfigHolder
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.data.ConnectionType
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.connection.ConnectionStatus
import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.extensions.prefixDidNFID
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.messsages.data_models.CredentialRequestBody
import com.evtavio.ks3common.models.additionalcredentials.CredentialIssuer
import com.evtavio.ks3common.models.additionalcredentials.CredentialOffer
import com.evtavio.ks3common.models.additionalcredentials.OfferType
import com.evtavio.ks3common.models.verifiable_credential.CredentialSubjectType
import com.evtavio.ks3common.models.workflow.WorkflowProgressStatus
import com.evtavio.ks3common.models.workflow.WorkflowState
import com.evtavio.ks3common.utils.toBase64FromImageUrl
import com.evtavio.ks3edgewallet.core.didcomm.DIDCommMessage
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

import draderel.ConnectionAcceptedLambda
import draderel.ConnectionRequestSender
import draderel.DidCommMessageFactory
import draderel.DuplicateConnectionFilter
import draderel.InvitationService
import draderel.IssuerRegistry
import draderel.JobCanceller
import draderel.MessageSender

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Class responsible to return detailed information regarding credential issuers
 */
class CredentialIssuersCoreManager(
    val messageCoreManager: MessageSender,
    val storageManager: KS3StorageManager,
    val connectionInvitationHandler: InvitationService,
) {
    /**
     * Created on first use, which happens only in onCredentialOfferRequestSent, where it decides
     * whether a "Connection established" message is stored.
     */
    private val saveMessageNeededHelper: DuplicateConnectionFilter by lazy {
        DuplicateConnectionFilter.helper.getInstance(storageManager)
    }

    /**
     * Scope on the IO dispatcher that runs the connection request job launched by
     * sendCredentialOfferRequest.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Function responsible to synchronize the list of the credential issuers.
     */
    suspend fun synchronizeIssuersList() {
        // A missing or empty local list triggers a full fetch; otherwise only issuers changed
        // since the stored last-update value are requested, and that result is what
        // saveCredentialIssuers receives.
        val localList = storageManager.getCredentialIssuers()
        val remoteIssuers =
            if (localList.isNullOrEmpty()) {
                // load all credential issuers
                storageManager.fetchCredentialIssuers()
            } else {
                // fetch only the credential issuers changed after the last update
                storageManager.fetchCredentialIssuers(storageManager.getCredentialIssuersLastUpdate())
            }
        // On failure the local list is left untouched and the error is only logged; a success
        // carrying null saves nothing.
        if (remoteIssuers.isFailure) {
            Logger.e("synchronizeIssuersList: Failed to fetch remote issuers")
            return
        }
        remoteIssuers.getOrNull()?.let { storageManager.saveCredentialIssuers(it) }
    }

    /**
     * Function responsible to return all additional credential issuers from local storage,
     * all "other" issuers that are not the pid issuers will be available
     */
    fun getAdditionalCredentialIssuers(): List<CredentialIssuer> {
        // Returns every stored issuer, PID issuers included, with offer availability filled in;
        // with no stored issuers, attestations are not read at all.
        val storedIssuers = storageManager.getCredentialIssuers() ?: return emptyList()
        val allAvailableAttestations = storageManager.getAttestations()
        return storedIssuers.filledListOrderToAvailable(allAvailableAttestations)
    }

    /**
     * Function responsible to return all credential issuers from local storage
     */
    fun getAllCredentialIssuers(): List<CredentialIssuer> {
        val storedIssuers = storageManager.getCredentialIssuers() ?: return emptyList()
        val allAvailableAttestations = storageManager.getAttestations()
        return storedIssuers.filledListOrderToAvailable(allAvailableAttestations)
    }

    /**
     * Mutates the issuers in place through apply and returns them in stored order. Attestation
     * types are de-duplicated first, so the lookup list holds one entry per type.
     */
    private fun List<CredentialIssuer>.filledListOrderToAvailable(allAvailableAttestations: List<Attestation>): List<CredentialIssuer> {
        val allAvailableAttestationsType = allAvailableAttestations.map { it.credentialSubjectType }.toSet().toList()

        return map { credentialIssuer ->
            credentialIssuer.apply {
                // Only offers whose credentialType equals the PID document type name go through
                // the attestation check; every other credential offer is marked available.
                credentialOffers.forEach { credentialOffer ->
                    credentialOffer.isAvailable =
                        if (credentialOffer.credentialType == CredentialSubjectType.PID_DOCUMENT.typeName) {
                            (isPidIssuerOfferAvailable(credentialOffer, allAvailableAttestationsType))
                        } else {
                            true
                        }
                }
                // Entries in the separate offers list, when present, are all marked available
                // without any check.
                offers?.forEach { it.isAvailable = true }
            }
        }
    }

    /**
     * Example: if a PID attestation is already stored, an offer whose offerType contains the
     * UPDATE type name in any letter case is available, while a null offerType is not. If no
     * attestation of that type is stored, the offer is available whatever its offerType.
     */
    private fun isPidIssuerOfferAvailable(
        credentialOffer: CredentialOffer,
        allAvailableAttestationsType: List<String>,
    ): Boolean {
        val offerType = credentialOffer.offerType
        return if (allAvailableAttestationsType.contains(credentialOffer.credentialType)) {
            // A case-insensitive substring match, so any offerType that contains the UPDATE name
            // passes.
            offerType?.lowercase()?.contains(OfferType.UPDATE.typeName.lowercase()) ?: false
        } else {
            true
        }
    }

    /**
     * Function responsible to return all PID credential issuers from local storage
     */
    fun getPidCredentialIssuers(): List<CredentialIssuer> {
        // Keeps the stored order. An issuer is added once if at least one of its credential offers
        // has the PID document type, and issuers with empty offer lists are skipped.
        val storedIssuers = storageManager.getCredentialIssuers() ?: return emptyList()
        val pidIssuers = arrayListOf<CredentialIssuer>()
        storedIssuers.forEach { credentialIssuer ->
            credentialIssuer.credentialOffers.takeIf { it.isNotEmpty() }?.let { offerList ->
                if (offerList.any { offer -> offer.credentialType == CredentialSubjectType.PID_DOCUMENT.typeName }) {
                    pidIssuers.add(credentialIssuer)
                }
            }
        }
        return pidIssuers
    }

    /**
     * Sends a request for credential offer.
     *
     * If connection with the receiver doesn't exist we establish a connection first with the receiver.
     *
     * @param issuerNFID The nfId of the receiver.
     * @param issuerLogoUrl The url of the logo of the receiver.
     */
    @Throws(KS3Exception::class)
    suspend fun sendCredentialOfferRequest(
        issuerNFID: String,
        issuerName: String,
        issuerLogoUrl: String,
        credentialType: String?,
        offerType: String?,
        message: String,
    ): Result<Unit> {
        // The metadata value must be a Boolean true. A missing config, a missing key or a
        // non-Boolean value such as the string "true" all take the else branch.
        return if (EdgeWalletSDKConfigHolder.config?.metadata?.get("connection-establishment-with-lora-key") as? Boolean == true) {
            // When a connection with this NFID is already stored, the request is sent at once
            // without a connection step.
            if (connectionExists(issuerNFID)) {
                Logger.i("Connection already exists for issuer NFID: $issuerNFID, sending credential offer request.")
                performSendingCredentialOfferRequest(
                    issuerNFID,
                    issuerName,
                    issuerLogoUrl,
                    credentialType,
                    offerType,
                    message,
                )
            } else {
                // The caller stays suspended until cont is resumed. The same AtomicBoolean and
                // continuation are handed to both the launched ConnectionRequestSender job and the
                // ConnectionAcceptedLambda.
                suspendCancellableCoroutine { cont ->
                    val isCallbackExecuted = AtomicBoolean(false)
                    // Launched on this class's own scope rather than as a child of the caller, so
                    // the caller's cancellation reaches the job only through the handler
                    // registered below.
                    val job =
                        scope.launch(
                            block = ConnectionRequestSender(this@CredentialIssuersCoreManager, issuerNFID, isCallbackExecuted, cont),
                        )

                    val callback =
                        ConnectionAcceptedLambda(
                            issuerNFID,
                            this@CredentialIssuersCoreManager,
                            issuerName,
                            issuerLogoUrl,
                            credentialType,
                            offerType,
                            message,
                            isCallbackExecuted,
                            cont,
                            job,
                        )
                    // The map is keyed by issuer NFID, so a second request for the same issuer
                    // made before the first finishes replaces the earlier callback.
                    IssuerRegistry.callbacks[issuerNFID] = { callback.run() }

                    // If the suspended caller is cancelled, the launched job is passed to
                    // JobCanceller.
                    cont.invokeOnCancellation(JobCanceller(job))
                }
            }
        } else {
            // Without the flag, the connection is saved as ACTIVE, with the logo converted to
            // base64, before any message is built or sent.
            val base64Logo = issuerLogoUrl.toBase64FromImageUrl()
            connectionInvitationHandler.saveConnection(issuerNFID, issuerName, ConnectionStatus.ACTIVE, base64Logo, storageManager.getActiveAccount())
            performSendingCredentialOfferRequest(
                issuerNFID,
                issuerName,
                issuerLogoUrl,
                credentialType,
                offerType,
                message,
            )
        }
    }

    /**
     * Performs sending credential offer request to the receiver.
     */
    @Throws(KS3Exception::class)
    suspend fun performSendingCredentialOfferRequest(
        receiver: String,
        name: String,
        logoUrl: String,
        type: String?,
        offerType: String?,
        verificationNonce: String,
    ): Result<Unit> {
        // The sender is the active account value with the NFID DID prefix applied. A fresh random
        // UUID becomes the thread id, so each request opens its own thread.
        val activeAccount = storageManager.getActiveAccount()
        val sender = activeAccount.value.prefixDidNFID()
        val threadId = UUID.randomUUID().toString()
        val lang = getLang()
        val environment = EdgeWalletSDKConfigHolder.config?.environment
        // Errors raised while building are printed and rethrown unchanged, so they leave this
        // suspend function as exceptions rather than as a failed Result.
        val message =
            try {
                // Arguments in constructor order: the nonce, the credential type, the fixed "2.0",
                // the language, the offer type and the environment. The language and environment
                // may be null.
                val content =
                    CredentialRequestBody(
                        verificationNonce,
                        type,
                        "2.0",
                        lang,
                        offerType,
                        environment,
                    )
                DIDCommMessage.createMessage(
                    DIDCommMessage.makeMessageBuilder(
                        listOf(receiver),
                        sender,
                        content.convertObjectToJsonObject(),
                        DidCommMessageType.DIDCommMessageProposeCredentialType,
                    ).thid(threadId),
                )
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }

        // Stored before dispatch, so the state exists even if sending fails. The request type
        // falls back from type to offerType, then to an empty string.
        val workflowState = updateWorkflowState(storageManager, activeAccount, type ?: offerType ?: "", message)
        val result = messageCoreManager.dispatchMessage(message, false)
        return if (result.isFailure) {
            // On dispatch failure the same state object is marked REJECTED and stored again, and
            // no connection or message is saved.
            workflowState.status = WorkflowProgressStatus.REJECTED.status
            storageManager.updateWorkflowState(activeAccount, workflowState)
            Result.failure(KS3Exception.getKS3Exception(result.exceptionOrNull(), "Fail sending sendCredentialOfferRequest"))
        } else {
            // After a successful dispatch, the overall result depends only on saving the request
            // message; a failed connection save is logged inside and does not fail the call.
            onCredentialOfferRequestSent(
                receiver,
                name,
                logoUrl,
                verificationNonce,
                sender,
            ).let { saveResult ->
                if (saveResult.isFailure) {
                    Result.failure(
                        KS3Exception.getKS3Exception(saveResult.exceptionOrNull(), "Failed to save credential offer request"),
                    )
                } else {
                    Result.success(Unit)
                }
            }
        }
    }

    /**
     * The storageManager parameter shadows the property, so the instance passed in is the one
     * updated.
     */
    @Throws(KS3Exception::class)
    suspend fun updateWorkflowState(
        storageManager: KS3StorageManager,
        activeAccount: NFIDData,
        requestType: String,
        message: Message,
    ): WorkflowState {
        val workflowState = WorkflowState.createEmptyWorkflowState(message, requestType)

        storageManager.updateWorkflowState(activeAccount, workflowState)
        return workflowState
    }

    /**
     * Null when no wallet settings are stored or no language is selected.
     */
    fun getLang(): String? {
        return storageManager.getWalletSettings()?.selectedLanguageCode
    }

    // to be called from send credential offer request
    private suspend fun onCredentialOfferRequestSent(
        receiver: String,
        name: String,
        logoUrl: String,
        verificationNonce: String,
        sender: String,
    ): Result<Unit> {
        // The "Connection established" message is built only after the new connection saves
        // successfully, and it is stored only if the duplicate filter allows it. Failures on this
        // branch are logged and not returned.
        if (!connectionExists(receiver)) {
            saveNewConnection(receiver, name, logoUrl).fold(
                onSuccess = {
                    val lang = getLang()
                    val connectionMessage =
                        DidCommMessageFactory.createMessage(
                            listOf(receiver),
                            sender,
                            "Connection established with $name.",
                            lang,
                        )
                    saveMessageNeededHelper.shouldStoreMessage(connectionMessage).let {
                        if (it) {
                            storageManager.saveMessage(connectionMessage).fold(
                                onSuccess = { Logger.i("Connection established message saved successfully.") },
                                onFailure = { Logger.e("Failed to save connection established message: ${it.message}") },
                            )
                        }
                    }
                },
                onFailure = { exception ->
                    Logger.e("Failed to save new connection: ${exception.message}")
                },
            )
        }
        // The stored message carries the verification nonce in the same argument position that
        // holds the text of the connection message above.
        return saveRequestCredentialMessage(receiver, verificationNonce, sender).fold(
            onSuccess = {
                Logger.i("Request credential message saved successfully.")
                Result.success(Unit)
            },
            onFailure = { exception ->
                Logger.e("Failed to save request credential message: ${exception.message}")
                Result.failure(exception)
            },
        )
    }

    /**
     * Matches on the NFID value alone, so a stored connection counts whatever its status.
     */
    private fun connectionExists(receiver: String) = storageManager.getConnections().any { it.nfidData.value == receiver }

    /**
     * Builds an ACTIVE organization connection whose NFIDData uses the fixed second value "main".
     */
    suspend fun saveNewConnection(
        receiver: String,
        name: String,
        logoUrl: String,
    ): Result<Unit> {
        val base64Logo = logoUrl.toBase64FromImageUrl()
        val connection =
            Connection(
                nfidData = NFIDData(receiver, "main"),
                name = name,
                thumbnailBase64 = base64Logo,
                connectionStatus = ConnectionStatus.ACTIVE.typeName,
                type = ConnectionType.ORGANIZATION.typeName,
            )
        // The cloud save's outcome does not affect the returned Result; only the local save
        // decides it.
        storageManager.saveConnectionInCloud(connection)
        return storageManager.saveConnection(connection)
    }

    private suspend fun saveRequestCredentialMessage(
        receiver: String,
        verificationNonce: String,
        sender: String,
    ): Result<Unit> {
        // Same language lookup as getLang.
        val lang = storageManager.getWalletSettings()?.selectedLanguageCode
        val message =
            DidCommMessageFactory.createMessage(
                listOf(receiver),
                sender,
                verificationNonce,
                lang,
            )
        // map discards the saved value, so callers see only success or the failure.
        return storageManager.saveMessage(message).map { }
    }
}
