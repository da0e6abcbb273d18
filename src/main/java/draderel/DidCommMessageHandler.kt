/*
 * Receives DIDComm payloads, decrypts them when they are encrypted, parses them into Message
 * objects and routes each one by type to credential, workflow, connection and revocation handling.
 * The entry point is parseIncomingMessage, which resolves the sender's and receiver's DID
 * documents, selects P256 agreement keys, decrypts the payload and hands the parsed message to
 * dispatchMessage. dispatchMessage gives custom messages to the registered callbacks and returns.
 * Other messages branch on their type and are then stored unless the duplicate filter rejects
 * them. The handler shares lazily created communication, workflow-cleanup and filter helpers, plus
 * a callback list and a PID listener that callers assign.
 */
package draderel

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evtavio.ks3common.crypto.CryptoKeyPurpose
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.didcomm.DidCommAttachmentFormatType
import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.didcomm.ReceiveMessageCallback
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.didcomm.didcommx.utils.ParseDIDComm
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.extensions.convertStringJsonToJsonObject
import com.evtavio.ks3common.extensions.convertToModel
import com.evtavio.ks3common.extensions.convertToSortedJsonString
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.messsages.data_models.InvitationAcceptBody
import com.evtavio.ks3common.messsages.data_models.RevocationRequestBody
import com.evtavio.ks3common.models.verifiable_credential.CredentialSubjectType
import com.evtavio.ks3common.models.verifiable_credential.VerifiableCredentialStatus
import com.evtavio.ks3common.models.verifiable_credential.VerifiableCredentialType
import com.evtavio.ks3common.models.workflow.WorkflowRequest
import com.evtavio.ks3common.models.workflow.WorkflowState
import com.evtavio.ks3common.utils.toBase64FromImageUrl
import com.evtavio.ks3communication.KS3Communication
import com.evtavio.ks3communication.encryption.CustomDIDComm
import com.evtavio.ks3edgewallet.core.didcomm.DIDCommMessage
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowStep
import com.evtavio.ks3edgewallet.core.managers.AttestationManager
import com.evtavio.ks3edgewallet.core.managers.CredentialIssuersCoreManager
import com.evtavio.ks3edgewallet.crypto.KeyRepresentHelper
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import com.evtavio.ks3edgewallet.storage_manager.OnPidDocumentGeneratedListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Handles incoming DIDComm messages.
 * Decrypts, parses and dispatches messages.
 */
class DidCommMessageHandler (
    val storageManager: KS3StorageManager,
    private val credentialIssuersCoreManager: CredentialIssuersCoreManager
) {
    companion object {
        @Volatile
        var instance: DidCommMessageHandler? = null
    }

    /**
     * Receives onSuccess only after saveIssuedAttestation has stored a PID document attestation;
     * when it is null, no one is notified.
     */
    var pidListener: OnPidDocumentGeneratedListener? = null
    /**
     * Each of these lazy helpers is created on first use rather than at construction, so building
     * the handler does not touch them.
     */
    private val communication: KS3Communication by lazy { KS3Communication.getInstance() }
    /**
     * Used after an issued credential is saved to clean up the workflow that belongs to the
     * message's thread.
     */
    private val ackStore: WorkflowCleaner by lazy { WorkflowCleaner(storageManager) }
    /**
     * Consulted at the end of dispatchMessage to decide whether the message itself is persisted.
     */
    private val messageFilter: DuplicateConnectionFilter by lazy { DuplicateConnectionFilter.helper.getInstance(storageManager) }
    /**
     * Each callback receives the messages that storage classifies as custom; those messages are
     * neither routed by type nor saved here.
     */
    val callbacks: ArrayList<ReceiveMessageCallback> = ArrayList()

    /**
     * Revokes specified verifiable credential, if the message's sender issued it
     * #### Parameters:
     * - [message] **object, required**: DIDComm message carrying the revocation request
     * #### Output:
     * @throws KS3Exception with message "Attestation not found" when no attestation of that id was issued by the sender
     */
    suspend fun revokeCredential(message: Message) {
        // The body is turned into a JsonObject so that it can be mapped onto
        // RevocationRequestBody.
        val bodyJson = message.body.convertObjectToJsonObject()
        val requestBody: RevocationRequestBody? = bodyJson.convertToModel(RevocationRequestBody::class.java)
        // A body that does not map is only logged and ignored, whereas a missing attestation
        // throws below.
        if (requestBody == null) {
            Logger.e("Message body is not CredentialRevocationRequest")
            return
        }
        // A match needs both the attestation id from the request and an issuer equal to the
        // message sender.
        val attestation = storageManager.getAttestations().firstOrNull {
            it.attestationId == requestBody.attestationId && AttestationManager.getAttestationIssuer(it).getOrNull() == message.from
        } ?: throw KS3Exception("Attestation not found")
        // Only the status changes to REVOKED; the local store is updated first and then the cloud
        // copy.
        val updateAttestation = attestation.copy(status = VerifiableCredentialStatus.REVOKED.typeName)
        storageManager.updateAttestation(updateAttestation)
        storageManager.updateAttestationInCloud(updateAttestation)
    }

    /**
     * Triggers a flow for handling connection invitation request accept
     */
    suspend fun handleInvitationAccept(message: Message) {
        val bodyJson = message.body.convertObjectToJsonObject()
        // Unlike revokeCredential, a body that does not map here aborts with an exception.
        var body: InvitationAcceptBody = bodyJson.convertToModel(InvitationAcceptBody::class.java) ?: throw IllegalStateException("Message body is not InvitationAcceptBody")

        val issuerId = message.from ?: throw IllegalStateException("Message from is null")

        // Supplement the message with the issuer name and logo
        if (IssuerRegistry.hasIssuer(issuerId)) {
            body = withIssuerLogo(message, body)
        }

        // Runs for every sender, whether or not hasIssuer returned true.
        IssuerRegistry.runCallback(issuerId)

        // Receives the body, which may have been supplemented, together with the active account.
        storageManager.checkConnectionAcceptMessage(message, body, storageManager.getActiveAccount())
    }

    /**
     * Passes a deny message to the handler of its thread and to the storage
     */
    suspend fun handleDenyMessage(message: Message) {
        // A missing thread id becomes an empty string, so the dispatcher is still called before
        // storage checks the deny.
        MessageDispatcher.dispatch(message.thid ?: "", message)
        storageManager.checkDenyMessages(message, storageManager.getActiveAccount())
    }

    /**
     * Attempts to convert incoming payload to Message (can be encrypted)
     * #### Parameters:
     * - [payload] **object, required**: incoming message
     * #### Triggers
     * [dispatchMessage] with the parsed message
     */
    suspend fun parseIncomingMessage(
        payload: JsonObject
    ) {
        // The active account is read once; it serves both for extracting sender and receiver and
        // as the account the message is dispatched under.
        val activeUserNfid = storageManager.getActiveAccount()
        val didComm: Message? =
            if(!payload.has("recipients")) {
                ParseDIDComm.parseMessage(payload = payload)
            } else {
                val message = payload.toString()
                // Extraction errors are printed and become null; the receiver lookup below then
                // throws.
                val clearMessage = try {
                    communication.extractNFIDSenderAndReceiver(message, activeUserNfid)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                val senderNfid = clearMessage?.getOrNull()?.first
                var senderDidDoc: JsonObject? = null

                // The sender's document is fetched only when a sender was found, and senderDidDoc
                // stays null when fetchDidDocument fails, for example because communication
                // already holds that document.
                if(senderNfid != null) {
                    senderDidDoc = fetchDidDocument(senderNfid).getOrNull()
                }

                // The receiver's "to" value is reduced to its NFID number; without a receiver the
                // whole call fails with a NullPointerException.
                val receiverNfid = clearMessage?.getOrNull()?.second?.let { CustomDIDComm.extractNFIDNumberFromDifferentURL(it) } ?: throw NullPointerException("messageBody.to is null")

                // May be null when the document is already available or cannot be loaded; it is
                // still passed inside the receiver pair.
                val receiverDidDoc = fetchDidDocument(receiverNfid).getOrNull()

                // Only P256 agreement keys are converted to private JWKs, and keys that fail
                // conversion are dropped by mapNotNull.
                val keys = storageManager
                    .fetchCryptoKeys()
                    .filter { key ->
                        key.curve.name == "P256" && key.purpose == CryptoKeyPurpose.AGREEMENT
                    }.mapNotNull { key -> KeyRepresentHelper.makePrivateKeyJWKFormat(key) }

                // Sender resolver info is passed only when both the NFID and its document are
                // known; thrown errors are turned into failure results.
                val decryptedMessageResult = try {
                    communication.decryptMessage(
                        message = message,
                        privateKeys = keys,
                        senderDidDocResolverInfo = if (senderNfid != null && senderDidDoc != null) Pair(
                            senderNfid,
                            senderDidDoc
                        ) else null,
                        receiverDidDocResolverInfo = Pair(receiverNfid, receiverDidDoc)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    Result.failure(e)
                }

                // A failed decryption gives null here, which leads to didComm being null and a
                // silent return without dispatch.
                val decryptedMessage = decryptedMessageResult.getOrNull()

                decryptedMessage?.convertStringJsonToJsonObject()?.let { jsonObject ->
                    ParseDIDComm.parseMessage(jsonObject)
                }
            }

        // Messages that could not be parsed or decrypted end here and are never dispatched.
        if (didComm == null) return

        dispatchMessage(didComm, activeUserNfid)
    }

    /**
     * Saves issued [Attestation]
     * #### Parameters:
     * - [message] **object, required**: Issued attestation in DIDComm form
     * - [accountNfid] **object, required**: account the attestation is saved for
     * #### Triggers
     * [KS3StorageManager.saveAttestation] method to save attestation
     */
    suspend fun saveIssuedAttestation(
        message: Message,
        accountNfid: NFIDData
    ) {
        // Lookup errors become null, so a message without this attachment leaves data null and the
        // method returns before saving anything.
        val attachmentData: JsonObject? = try {
            DIDCommMessage.getAttachmentDataByFormatType(message, DidCommAttachmentFormatType.DIDCommAttachmentCredentialDocumentFormat)
        } catch (e: Exception) {
            null
        }
        // The credential itself is read from the attachment's "verifiableCredential" member.
        val data: JsonElement? = attachmentData?.get("verifiableCredential")

        // The same attachment is looked up again so that its "format" member can be read.
        val formatAttachmentData: JsonObject? = try {
            DIDCommMessage.getAttachmentDataByFormatType(message, DidCommAttachmentFormatType.DIDCommAttachmentCredentialDocumentFormat)
        } catch (e: Exception) {
            null
        }
        val type: String? = formatAttachmentData?.get("format")?.asString

        if (data == null) return

        // A missing format falls back to W3C, and the credential is stored as ACTIVE; a conversion
        // failure is logged and ends the method.
        val attestation = AttestationManager.getAttestationModelRegardedType(
            attestationData = data,
            verifiableCredentialFormat = type ?: VerifiableCredentialType.W3C.typeName,
            status = VerifiableCredentialStatus.ACTIVE.typeName
        ) ?: run {
            Logger.e("Failed to convert attestation data to Verifiable Credential: $data")
            return
        }

        // This must run before saving, because updateBiometricFlag checks whether a PID document
        // already exists in storage; saving first would make the new credential count as
        // previously issued.
        updateBiometricFlag(attestation)

        // A missing sender is saved as an empty issuer id, and failures are only logged, so the
        // cloud save and later steps still run.
        storageManager.saveAttestation(message.from ?: "", attestation, accountNfid).let {
            if (it.isFailure) {
                Logger.e("Failed to save attestation: ${it.exceptionOrNull()?.message}")
            }
        }

        storageManager.saveAttestationInCloud(attestation).let {
            if (it.isFailure) {
                Logger.e("Failed to save attestation in cloud: ${it.exceptionOrNull()?.message}")
            }
        }

        // Workflow cleanup for the thread happens only after both save attempts.
        message.thid?.let { ackStore.cleanupWorkflow(it) }

        // The cryptograph step runs on the IO dispatcher, and this coroutine waits for it before
        // notifying the PID listener.
        withContext(Dispatchers.IO) {
            SaveCryptographLambda(
                message = message,
                attestation = attestation,
                handler = this@DidCommMessageHandler,
                data = accountNfid
            )()
        }

        // The listener fires only for PID documents and only after every step above has finished.
        if (attestation.credentialSubjectType == CredentialSubjectType.PID_DOCUMENT.typeName) {
            pidListener?.onSuccess()
        }
    }

    /**
     * Dispatches message forward depending on its type
     * #### Parameters:
     * - [message] **object, required**: incoming DIDComm message
     * - [accountNfid] **object, required**: account the message belongs to
     * #### Triggers
     * [KS3StorageManager.saveMessage] method to save message
     */
    suspend fun dispatchMessage(
        message: Message,
        accountNfid: NFIDData
    ) {
        // Custom messages go to every callback and return early, so they are never stored by
        // saveMessage.
        if (storageManager.checkIsCustomMessage(message)) {
            callbacks.forEach {
                it.onSuccess(message)
            }
            return
        }

        when (message.type) {
            // Issued credentials return right after saving, so the issue message itself is not
            // passed to saveMessage.
            DidCommMessageType.DIDCommMessageIssueCredentialType.type -> {
                saveIssuedAttestation(message, accountNfid)
                return
            }

            DidCommMessageType.DIDCommMessageWorkflowRequestType.type -> {
                // The body is mapped to a WorkflowRequest and combined with the message into a new
                // workflow state for the account.
                val workflowRequest = message.body.convertObjectToJsonObject().convertToModel(WorkflowRequest::class.java)

                val workflowState = WorkflowState.createWorkflowState(workflowRequest, message)
                storageManager.updateWorkflowState(accountNfid, workflowState)
            }

            DidCommMessageType.DIDCommMessageWorkflowResponseAckType.type -> {
                // When a handler is registered for the thread it receives the ack; otherwise the
                // ack is recorded as a submitted step on the stored workflow.
                val thid = message.thid ?: ""
                if (MessageDispatcher.hasHandler(thid)) {
                    MessageDispatcher.dispatch(messageId = thid, message = message)
                } else {
                    addWorkflowStep(thid, message)
                }
            }

            DidCommMessageType.DIDCommMessageDenyType.type -> {
                handleDenyMessage(message)
            }
            DidCommMessageType.DIDCommMessageConnectionAcceptType.type -> {
                handleInvitationAccept(message)
            }
            DidCommMessageType.DIDCommMessageConnectionDenyType.type -> {
                storageManager.checkConnectionDeclineMessage(message)
            }
            DidCommMessageType.DIDCommMessageConnectionRequestType.type -> {
                storageManager.checkConnectionRequestMessage(message, accountNfid)
            }
            DidCommMessageType.DIDCommMessageConnectionInfoRefresh.type -> {
                handleConnectionInfoRefresh(message)
            }
            // A revocation for an unknown attestation throws here, so the message is not saved.
            DidCommMessageType.DIDCommRevokeCredentialType.type -> revokeCredential(message)
        }

        // All other types, including types that match no branch, reach the filter, which decides
        // whether to store them.
        if (!messageFilter.shouldStoreMessage(message)) {
            Logger.i("Skipping save for: ${message.type}")
            return
        }

        // The debug log carries the full JSON, while the info log carries only the type.
        Logger.d("Saving message: ${message.type} -> ${message.toJSONObject()}")
        Logger.i("Saving message: ${message.type}")

        storageManager.saveMessage(message, accountNfid)
    }

    /**
     * Adds the submitted steps to the workflow state of the given thread
     * #### Parameters:
     * - [thid] **string, required**: DIDcomm thread `thid` of the workflow request
     * - [message] **object DIDComm, required**: message DIDComm object
     */
    suspend fun addWorkflowStep(thid: String, message: Message) {
        Logger.d("submitWorkflowResponseAck for workflow with thid: $thid: ${message.toJSONObject()}")
        // The workflow is found by matching its request thread id; when none matches, currentStep
        // stays null and the method returns below.
        val workflowState =
            storageManager.getWorkflowsState().firstOrNull { it.requestDIDCommMessageThid == thid }
        val workflowStepInputDataString = message.toJSONObject().convertToSortedJsonString()
        // The next step is the last passed step plus one. For example, passed steps 1 and 2 lead
        // to a search for step 3, and with no passed steps the search starts at step 1.
        val currentStepNumber = workflowState?.passedSteps?.lastOrNull()?.stepNumber ?: 0
        val currentStep =
            workflowState?.workflowRequest?.steps?.firstOrNull { it.stepNumber == currentStepNumber + 1 }
        // Only the first screen of that step is checked.
        val currentScreenId = currentStep?.screens?.firstOrNull()?.screenId


        // Steps continue only when that screen is the submitted-steps screen.
        if (currentScreenId != "send_submitted_steps_screen" || currentStep == null) return


        // The ack message, serialised with sorted keys, is stored as the submission of the step.
        val customFlowStep =
            CustomFlowStep.SendSubmittedStepsScreen(
                workflowStep = currentStep,
                stepNumber = currentStep.stepNumber,
                ackMessageSubmission = workflowStepInputDataString
            )

        // Encoded with the shared JsonConfig; the cast relies on the step encoding as a JSON
        // object.
        val workflowStep: kotlinx.serialization.json.JsonObject =
            JsonConfig.json.encodeToJsonElement(
                CustomFlowStep.serializer(),
                customFlowStep
            ) as kotlinx.serialization.json.JsonObject

        // This is null when "step_type" is absent or is JSON null.
        val stepType: String? = workflowStep["step_type"]?.jsonPrimitive?.contentOrNull
        // The kotlinx object is re-parsed from its text into the JsonObject type used elsewhere in
        // this handler.
        val stepMessage = workflowStep.toString().convertStringJsonToJsonObject()
        // Only the first action's type is recorded, and an empty string is used when the step has
        // no actions.
        val requestedActionType = currentStep.workflowStepActions.firstOrNull()?.type ?: ""

        val stepHistory = WorkflowState.makeStepHistory(
            requestedActionType,
            currentStep.stepNumber,
            stepType,
            stepMessage
        )

        // The method returns without storing anything when no updated state is produced.
        val updatedWorkflowSteps =
            with(WorkflowState) { workflowState?.updateWorkflowStateWithAddingStep(currentStep.stepNumber, stepHistory) } ?: return
        // A failed update is only logged, and the ack is not retried.
        val updatedWorkflowState = storageManager.updateWorkflowState(workflowState = updatedWorkflowSteps)

        if (updatedWorkflowState.isFailure) {
            Logger.e("CustomFlowHandlerInternal", "Failed to add step: $currentStep")
        } else {
            Logger.i("addStep: success update")
        }
    }

    /**
     * Adds the name and the Base64 logo of the sending credential issuer to the [body]
     *
     * #### Parameters:
     * - [message] **object DIDComm, required**: message whose sender is the credential issuer
     * - [body] **object, required**: invitation accept body to supplement
     * #### Output:
     * @returns [InvitationAcceptBody]
    */
    suspend fun withIssuerLogo(message: Message, body: InvitationAcceptBody): InvitationAcceptBody {
        // The issuer is matched by an id equal to the sender; without a match the name is null and
        // the logo conversion receives a null URL.
        val issuer = credentialIssuersCoreManager.getAllCredentialIssuers().firstOrNull { it.id == message.from }
        val name = issuer?.name
        val logo = issuer?.logoUrl.toBase64FromImageUrl()
        // Only the two sender fields change, and all other body fields are kept.
        return body.copy(
            sentBy = name,
            sentByThumbnailBase64 = logo
        )
    }

    /**
     * Updates biometric flag in user model if PID document is issued
     * #### Parameters:
     * - [attestation] **object, required**: issued attestation
     */
    suspend fun updateBiometricFlag(attestation: Attestation) {
        // Only PID documents affect the biometric flag.
        if (attestation.credentialSubjectType != CredentialSubjectType.PID_DOCUMENT.typeName) return

        // If a PID document was already issued, don't update the biometric flag
        val alreadyIssuedPidDocument = storageManager.getAttestations().any {
            it.credentialSubjectType == CredentialSubjectType.PID_DOCUMENT.typeName
        }

        if (alreadyIssuedPidDocument) {
            Logger.i("PID was issued previously, skipping biometricTemplatesGenerationRequired update")
            return
        }

        Logger.i("updateBiometricTemplatesGenerationRequired: true")

        // Without a user model the method logs and stops; otherwise a copy with the flag set to
        // true is written back.
        val user = storageManager.getUserModel()?.copy(
            biometricTemplatesGenerationRequired = true,
        ).also {
            if (it == null) Logger.e("updateBiometricTemplatesGenerationRequired: User model is null")
        } ?: return

        storageManager.updateUserModel(userModel = user)
    }

    /**
     * Fetches the DID document of [nfid] unless it is already available
     */
    suspend fun fetchDidDocument(nfid: String): Result<JsonObject> {
        // When communication already holds the document, this returns a failure rather than the
        // document, so callers treat it as not fetched.
        if(communication.hasAvailableDIDDocByNFID(nfid)) {
            return Result.failure(KS3Exception("DID document already added for NFID: $nfid"))
        }

        // Both a failed lookup and a null result become a failure that names the NFID.
        val data = storageManager.getDidDocumentByUser(nfid).getOrNull()
            ?: return Result.failure(KS3Exception("Failed to get DID document for NFID: $nfid"))

        return Result.success(data)
    }

    /**
     * Refreshes the required verification methods from the sender's DID document using the first
     * P256 agreement key.
     */
    suspend fun handleConnectionInfoRefresh(message: Message) {
        Logger.i("Handling message connection-info-refresh")
        // Unlike the accept handler, a missing sender throws KS3Exception.
        val fromNfid = message.from ?: throw KS3Exception("Message from is null")
        // The document is loaded before the key check, although a missing key still ends the
        // method.
        val didDoc = storageManager.getDidDocumentByUser(fromNfid)
        val cryptoKey = storageManager.fetchCryptoKeys().firstOrNull {
            it.curve.name == "P256" &&
                it.purpose == CryptoKeyPurpose.AGREEMENT
        }

        if(cryptoKey == null) {
            Logger.e("No crypto key found for updating verification methods")
            return
        }

        // A document that could not be loaded ends the method silently, without a log entry.
        val result = communication.updateRequiredVerificationMethods(cryptoKey, didDoc.getOrNull() ?: return)

        if(result.isFailure) {
            Logger.e("Failed to update required verification methods: ${result.exceptionOrNull()?.message}")
        }
    }
}
