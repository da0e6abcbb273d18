package com.evtavio.ks3edgewallet.core

import android.content.Context

import com.google.gson.JsonArray
import com.evtavio.ks3common.biometric.finger.FingerprintData
import com.evtavio.ks3common.callback.MatchResultCallback
import com.evtavio.ks3common.callback.ResultCallback
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.WalletSettings
import com.evtavio.ks3common.didcomm.ReceiveMessageCallback
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.error.KS3SettingsNotAllowDisableCheckLoginException
import com.evtavio.ks3common.extensions.convertObjectToJsonObject
import com.evtavio.ks3common.extensions.prefixDidNFID
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.messsages.WorkflowRequestInteraction
import com.evtavio.ks3common.models.additionalcredentials.CredentialIssuer
import com.evtavio.ks3common.models.biometric.BiometricTemplate
import com.evtavio.ks3common.models.biometric.BiometricType
import com.evtavio.ks3common.models.invitation.InvitationConfirmType
import com.evtavio.ks3common.models.workflow.WorkflowProgressStatus
import com.evtavio.ks3common.models.workflow.WorkflowRequest
import com.evtavio.ks3common.models.workflow.WorkflowState
import com.evtavio.ks3edgewallet.core.flow.FlowStep
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationFlow
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationHandler
import com.evtavio.ks3edgewallet.core.flow.account_registration.AccountRegistrationStep
import com.evtavio.ks3edgewallet.core.flow.deleteaccount.BiometricVerificationType
import com.evtavio.ks3edgewallet.core.flow.deleteaccount.DeleteAccountFlow
import com.evtavio.ks3edgewallet.core.flow.deleteaccount.DeleteAccountHandler
import com.evtavio.ks3edgewallet.core.flow.login.LoginFlowType
import com.evtavio.ks3edgewallet.core.flow.login.LoginHandler
import com.evtavio.ks3edgewallet.core.flow.login.passcode.LoginPasscodeFlow
import com.evtavio.ks3edgewallet.core.flow.signin.SignInFlow
import com.evtavio.ks3edgewallet.core.flow.signin.SignInHandler
import com.evtavio.ks3edgewallet.core.flow.verification.FaceVerificationFlow
import com.evtavio.ks3edgewallet.core.flow.verification.FingerprintVerificationFlow
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpFlow
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpHandler
import com.evtavio.ks3edgewallet.core.flow.wallet_set_up.WalletSetUpStep
import com.evtavio.ks3edgewallet.core.flow.wallet_transfer.WalletTransferFlow
import com.evtavio.ks3edgewallet.core.flow.wallet_transfer.WalletTransferHandler
import com.evtavio.ks3edgewallet.core.flow.wallet_transfer.WalletTransferStep
import com.evtavio.ks3edgewallet.core.flow.workflow.CustomFlowHandler
import com.evtavio.ks3edgewallet.core.managers.CredentialIssuersCoreManager
import com.evtavio.ks3edgewallet.storage.errors.KS3DeleteFailedException
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageFetchFailedException
import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager
import com.evtavio.ks3edgewallet.storage_manager.OnPidDocumentGeneratedListener

import draderel.BiometricTemplateGenerator
import draderel.BiometricVerifier
import draderel.DeleteActiveWalletLambda
import draderel.DidcommQueueHandler
import draderel.EcosystemPortalAuthenticator
import draderel.FaceTemplateGenerationLambda
import draderel.GenerateFaceTemplateLambda
import draderel.ConfirmInvitationAction
import draderel.ChangePasswordAction
import draderel.invitationLinkCoroutine
import draderel.InvitationService
import draderel.makeVerifiablePresentation
import draderel.markMessagesRead
import draderel.markMessagesUnavailable
import draderel.MessageSender
import draderel.notificationsCoroutine
import draderel.PidDocumentListener
import draderel.PidSavedNotifier
import draderel.PresentationMaker
import draderel.RegisterPushLambda
import draderel.SendMessageJob
import draderel.SyncOnAppStartCoroutine
import draderel.WorkflowInteractionCleanupAction
import draderel.WorkflowTranslationManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KS3Core {

    companion object {
        /**
         * deleteConnection matches this text exactly against the description of the cloud error,
         * so it must equal the message the cloud delete returns, character for character.
         */
        const val CONNECTION_NOT_FOUNT_ERROR = "Connection not found"

        @Volatile
        private var instance: KS3Core? = null

        val coreSDKVersion: String get() = "0.83.0"

        /**
         * Double-checked locking: the instance is published only after setup has assigned
         * storageManager, so a thread that sees a non-null instance never sees it half built.
         */
        fun getInstance(applicationContext: Context) = instance ?: synchronized(this) {
            instance ?: KS3Core()
                .apply { this.applicationContext = applicationContext }
                .also { it.setup(applicationContext) }
                .also { instance = it }
        }
    }

    lateinit var applicationContext: Context
    /**
     * This is built with the constructor, before setup runs, and it holds this core; setup hands
     * it to the message processor.
     */
    private var pidDocumentGeneratedListener: OnPidDocumentGeneratedListener = PidDocumentListener(this)

    /**
     * The lazy managers below all read storageManager. Touching any of them before setup has
     * assigned it throws UninitializedPropertyAccessException.
     */
    val verifiablePresentationHandler: PresentationMaker by lazy { PresentationMaker(storageManager) }

    private val biometricVerificationManager: BiometricVerifier by lazy {
        BiometricVerifier.helper.getInstance(
            storageManager = storageManager
        )
    }

    val connectionInvitationHandler: InvitationService by lazy { InvitationService(storageManager) }

    val messageCoreManager: MessageSender by lazy { MessageSender.getInstance(storageManager) }

    private val credentialIssuersCoreManager: CredentialIssuersCoreManager by lazy {
        CredentialIssuersCoreManager(
            messageCoreManager = messageCoreManager,
            storageManager = storageManager,
            connectionInvitationHandler = connectionInvitationHandler
        )
    }

    val notificationsHandler: DidcommQueueHandler by lazy {
        // Both values are read before the instance check. So the credential issuers manager, and
        // the managers it depends on, are created even when a shared handler already exists. In
        // that case these arguments are not used.
        val manager = storageManager
        val pidCoreManager = credentialIssuersCoreManager
        // Shared handler instance, created once under the companion's lock
        DidcommQueueHandler.instance ?: synchronized(DidcommQueueHandler) {
            DidcommQueueHandler.instance ?: DidcommQueueHandler(manager, pidCoreManager)
                .also { DidcommQueueHandler.instance = it }
        }
    }

    private val biometricTemplateManager: BiometricTemplateGenerator by lazy {
        // If the shared generator already exists, the manager read here is not used.
        val manager = storageManager
        // Shared generator instance, created once under the companion's lock
        BiometricTemplateGenerator.instance ?: synchronized(BiometricTemplateGenerator) {
            BiometricTemplateGenerator.instance ?: BiometricTemplateGenerator(manager)
                .also { BiometricTemplateGenerator.instance = it }
        }
    }

    private val workflowTranslationManager: WorkflowTranslationManager by lazy {
        WorkflowTranslationManager(
            storageManager = storageManager
        )
    }

    private val authenticationCoreManager: EcosystemPortalAuthenticator by lazy {
        EcosystemPortalAuthenticator(
            storageManager = storageManager
        )
    }

    lateinit var storageManager: KS3StorageManager

    private val coreScope = CoroutineScope(Dispatchers.IO)

    /**
     * Order matters. storageManager must be assigned before notificationsHandler is first touched,
     * because building that handler reads storageManager.
     */
    private fun setup(applicationContext: Context) {
        this.applicationContext = applicationContext
        Logger.i("KS3Core.init")
        storageManager = KS3StorageManager.getInstance(applicationContext)

        notificationsHandler.messageHandler.pidListener = pidDocumentGeneratedListener
    }

    /**
     * Start biometric templates generation if needed.
     * This will generate and save biometric templates if user model biometricTemplatesGenerationRequired is true.
     */
    fun startBiometricTemplatesGenerationIfNeeded() {
        val userModel = storageManager.getUserModel()
        // A null user model counts as "not required", so nothing starts.
        if (userModel?.biometricTemplatesGenerationRequired == true) {
            Logger.i("StartBiometricTemplatesGenerationIfNeeded: Starting generation")
            coreScope.launch {
                FaceTemplateGenerationLambda(this@KS3Core).execute()
            }
        }
    }

    /**
     * Update biometricTemplatesGenerationRequired in user model
     */
    suspend fun updateBiometricTemplatesGenerationRequired(generationRequired: Boolean) {
        // With no user model nothing is written and the call only logs.
        storageManager.getUserModel()?.copy(
            biometricTemplatesGenerationRequired = generationRequired
        )?.let { storageManager.updateUserModel(userModel = it) } ?: run {
            Logger.e("KS3Core.updateBiometricTemplatesGenerationRequired: User model is null")
            return
        }
    }

    /**
     * Confirm invitation action
     * @param messageId - id of the message
     * @param invitationConfirmType - type of the invitation confirmation
     */
    @Throws(KS3Exception::class)
    fun actionInvitation(
        messageId: String,
        invitationConfirmType: InvitationConfirmType
    ) {
        // Returns at once. The action runs on coreScope, so any error inside it is not thrown back
        // to this caller.
        coreScope.launch {
            ConfirmInvitationAction(
                core = this@KS3Core,
                invitationId = messageId,
                confirmType = invitationConfirmType
            )()
        }
    }

    /**
     * Add a subscription on receive custom message from DIDComm
     */
    fun addSubscriptionOnReceiveCustomMessage(callback: ReceiveMessageCallback) {
        Logger.i("KS3Core.addSubscriptionOnReceiveCustomMessage")
        // Callbacks are kept by reference. removeSubscriptionOnReceiveCustomMessage must get the
        // same instance for the remove to match.
        notificationsHandler.messageHandler.callbacks.add(callback)
    }

    /**
     * Retrieve additional credentials core manager
     */
    fun getAdditionalCredentialsCoreManager() = credentialIssuersCoreManager

    /**
     * Change the password of a wallet
     * @param currentPassphrase - current password of the wallet
     * @param newPassphrase - new password of the wallet
     * @param onSuccess - callback when the password is changed successfully
     * @param onFailure - callback when the password is not changed successfully
     */
    fun changePassword(
        currentPassphrase: String?,
        newPassphrase: String,
        faceImageBytes: ByteArray?,
        fingerprintData: FingerprintData?,
        onSuccess: () -> Unit,
        onFailure: (KS3Exception) -> Unit
    ) {
        coreScope.launch {
            ChangePasswordAction(
                this@KS3Core,
                currentPassphrase.orEmpty(),
                newPassphrase,
                faceImageBytes,
                fingerprintData,
                onSuccess,
                onFailure
            )()
        }
    }

    /**
     * Check if the SDK is available
     */
    fun checkIfSDKAvailable(): Boolean = this::storageManager.isInitialized

    /**
     * Delete the active wallet
     */
    fun deleteActiveWallet() {
        Logger.i("KS3Core.deleteWallet")
        coreScope.launch {
            DeleteActiveWalletLambda(
                core = this@KS3Core
            ).execute()
        }
    }

    /**
     * Delete a connection with the specified connection ID both on cloud and locally
     * @param connectionId - ID of the connection to be deleted
     */
    suspend fun deleteConnection(connectionId: String): Result<Unit> {
        Logger.i("KS3Core.deleteConnection connectionId: $connectionId")
        // The connection must be in local storage. If it is not, the call fails before any cloud
        // request is made.
        val cacheConnection = storageManager.getConnections().find { connection ->
            connection.nfidData.value == connectionId
        } ?: kotlin.run {
            return Result.failure(
                exception = KS3Exception(description = "Could not find connection with ID: $connectionId")
            )
        }

        val connectionNFIDToBeDeleted = cacheConnection.nfidData.value
        // The connection is deleted locally only after the cloud accepts the delete, or when the
        // cloud reports it no longer exists. Any other cloud error returns failure and keeps the
        // local copy.
        storageManager.deleteConnectionInCloud(connectionId = connectionNFIDToBeDeleted).onSuccess {
            deleteConnectionLocally(connectionNFIDToBeDeleted)
        }.onFailure { throwable ->
            val error = (KS3Exception.getKS3Exception(throwable).internalError as KS3Exception).description
            if (error == CONNECTION_NOT_FOUNT_ERROR) {
                Logger.i("KS3Core.deleteConnection: $CONNECTION_NOT_FOUNT_ERROR in cloud, deleting locally")
                deleteConnectionLocally(connectionNFIDToBeDeleted)
            } else {
                return Result.failure(
                    exception = KS3Exception.getKS3Exception(
                        cause = throwable,
                        errorDescription = "Failed to delete connection"
                    )
                )
            }
        }
        return Result.success(Unit)
    }

    /**
     * Open workflows tied to this connection are ended first, then the connection itself is
     * removed.
     */
    suspend fun deleteConnectionLocally(connectionNFID: String) {
        endNotCompletedWorkflows(connectionId = connectionNFID)
        storageManager.deleteConnection(connectionId = connectionNFID)
    }

    @Throws(KS3DeleteFailedException::class, KS3StorageFetchFailedException::class)
    suspend fun endNotCompletedWorkflows(connectionId: String) {
        // Finds the thread ids of workflow requests sent from this connection. Requests without a
        // thid are skipped.
        val workflowRequestInteractions = storageManager.getMessages().filterIsInstance<WorkflowRequestInteraction>()

        val list = workflowRequestInteractions.filter { it.message.from == connectionId }.mapNotNull { it.message.thid }

        val workflowRequestInteractionSet = list.toSet()

        // A state is removed only if its requestDIDCommMessageThid is among those thids and its
        // status parses to an available status. Unparseable statuses are kept. For example, thids
        // {t1, t2}: a state on t1 with an available status is removed, while a state on t2 whose
        // status does not parse stays.
        val state = storageManager.getWorkflowsState().filter { it.requestDIDCommMessageThid != null }
            .filter { workflowRequestInteractionSet.contains(it.requestDIDCommMessageThid) }.filter { state ->
                WorkflowProgressStatus.toWorkflowProgressStatus(state.status)?.isAvailable() == true
            }

        state.forEach {
            storageManager.removeWorkflowState(workflowStateList = listOf(it))
        }
    }

    /**
     * The face template, if given, is uploaded but not saved here; the caller has already stored
     * it. Fingerprint generation errors are ignored, and fingerprints are saved locally only when
     * at least one was produced.
     */
    suspend fun generateAndSaveFingerprintTemplates(faceTemplate: BiometricTemplate?) {
        ArrayList<BiometricTemplate>().apply {
            faceTemplate?.let { faces ->
                this.add(faces)
            }

            biometricTemplateManager.generateFingerprintTemplates().getOrNull()?.let {
                if (it.isNotEmpty()) {
                    storageManager.saveBatchBiometricTemplate(biometricTemplates = it)
                    addAll(it)
                }
            }
        }.let {
            // The upload runs even when the list is empty. On success the notifier runs on the
            // main dispatcher.
            sendTemplatesToApi(it).onSuccess {
                withContext(Dispatchers.Main) {
                    PidSavedNotifier(core = this@KS3Core)()
                }
            }.onFailure {
                Logger.e("KS3Core.generateAndSaveBiometricTemplates error: $it")
            }
        }
    }

    /**
     * If face generation fails or yields nothing, fingerprint generation and the upload are
     * skipped too.
     */
    suspend fun generateAndSaveFaceTemplate() {
        (biometricTemplateManager.generateFaceTemplate().getOrNull())?.let { faceTemplate ->
            storageManager.saveBiometricTemplate(biometricTemplate = faceTemplate)
            generateAndSaveFingerprintTemplates(faceTemplate)
        } ?: run {
            Logger.e("Generated face template is null")
            return
        }
    }

    /**
     * End a workflow request with the specified workflow request ID
     * @param workflowRequestId - ID of the workflow request to be ended
     */
    fun endWorkflowRequest(workflowRequestId: String) {
        coreScope.launch {
            WorkflowInteractionCleanupAction(
                core = this@KS3Core,
                workflowId = workflowRequestId
            ).run()
        }
    }

    /**
     * Generate an invitation link
     */
    @Throws(KS3Exception::class)
    fun generateInvitationLink(callback: (String) -> Unit) {
        coreScope.launch {
            invitationLinkCoroutine { result ->
                result.onSuccess { callback(it) }
                    .onFailure { Logger.e("KS3Core.generateInvitationLink error: $it") }
            }
        }
    }

    /**
     * Retrieve a list of active workflow requests
     */
    fun getActiveWorkflowRequests(): List<WorkflowRequest> {
        val translationManager = workflowTranslationManager
        return translationManager.storageManager.getActiveWorkflowRequests().map { request ->
            translationManager.translateRequest(request)
        }
    }

    /**
     * Retrieve a list of all accounts
     */
    fun getAllAccounts(): List<NFIDData> {
        Logger.i("KS3Core.getAllAccounts")
        // This resolves the storage manager from applicationContext rather than the field, but
        // applicationContext must still be set.
        return KS3StorageManager.getInstance(applicationContext).getAllAccounts()
    }

    fun getWorkflowsState(): List<WorkflowState> = workflowTranslationManager.translatedWorkflowStates()

    /**
     * Each template becomes one JSON object in a single array, sent in one request.
     */
    private suspend fun sendTemplatesToApi(templates: List<BiometricTemplate>): Result<Unit> {
        val biometricsTemplates = JsonArray().apply {
            templates.forEach {
                this.add(it.convertObjectToJsonObject())
            }
        }

        val result = storageManager.updateBiometricsInCloud(data = biometricsTemplates)

        if (result.isFailure) {
            Logger.e("KS3Core.sendTemplatesToApi onFailure: ${result.exceptionOrNull()}")
            return Result.failure(
                exception = KS3Exception.getKS3Exception(
                    cause = result.exceptionOrNull(),
                    errorDescription = "Failed request send templates"
                )
            )
        } else {
            Logger.i("KS3Core.sendTemplatesToApi onSuccess")
            // Only after the cloud accepts the templates is the flag cleared and the local face
            // and fingerprint templates deleted. On failure both stay as they were.
            updateBiometricTemplatesGenerationRequired(generationRequired = false)
            storageManager.deleteBiometricsByType(biometricType = BiometricType.FINGERPRINT)
            storageManager.deleteBiometricsByType(biometricType = BiometricType.FACE)
            return Result.success(Unit)
        }
    }

    /**
     * Handle a push notification with the specified data
     * @param data - map of the push notification data
     */
    fun handlePushNotification(data: Map<String, String>) {
        Logger.i("KS3Core.handlePushNotification data: $data")
        coreScope.launch(Dispatchers.IO) {
            notificationsCoroutine(core = this@KS3Core, map = data)
        }
    }

    /**
     * Method called on PID received
     */
    fun onPidReceived() {
        Logger.i("KS3Core.onPidReceived")
        coreScope.launch {
            GenerateFaceTemplateLambda(this@KS3Core)(this)
        }
    }

    /**
     * Make a verifiable presentation from the attestation data.
     * @param attestation - attestation data of the verifiable credential
     * @param disclosedFields - fields to be disclosed in the verifiable presentation
     * @param nonce - nonce of the verifiable presentation
     * @param onResult - callback receiving the verifiable presentation
     */
    @Throws(KS3Exception::class)
    fun makeVerifiablePresentation(
        attestation: Attestation,
        disclosedFields: List<String>? = null,
        nonce: String? = null,
        onResult: (String) -> Unit
    ) {
        coreScope.launch {
            makeVerifiablePresentation(
                attestation = attestation,
                fields = disclosedFields,
                nonce = nonce,
                onSuccess = onResult
            )
        }
    }

    /**
     * Mark messages with the specified message ID as not available
     * @param messageId - ID of the message to be marked as not available
     */
    fun markMessagesAsNotAvailable(messageId: String) {
        coreScope.launch {
            markMessagesUnavailable(
                messageId
            )
        }
    }

    /**
     * Mark messages as read
     * @param connection - connection to mark messages as read
     * @param messageId - ID of the message to be marked as read
     */
    fun markMessagesAsRead(connection: Connection? = null, messageId: String? = null) {
        coreScope.launch {
            markMessagesRead(
                targetConnection = connection,
                messageId = messageId
            )
        }
    }

    /**
     * Process an invitation link
     * @param invitationLink - invitation link to be processed
     */
    suspend fun processInvitationLink(invitationLink: String): Result<Unit> {
        return connectionInvitationHandler.processInvitationLink(invitationLink)
    }

    /**
     * Register for push notifications
     * @param token - push notification token
     */
    fun registerForPushNotifications(token: String, appVersion: String) {
        Logger.i("KS3Core.registerForPushNotification")
        // The raw token is logged only at debug level.
        Logger.d("KS3Core.registerForPushNotification token: $token")
        coreScope.launch {
            RegisterPushLambda(
                core = this@KS3Core,
                newToken = token,
                appVersion = appVersion
            )()
        }
    }

    /**
     * Remove the specified subscription from receiving custom messages
     * @param callback - callback to be removed from the list of subscriptions
     */
    fun removeSubscriptionOnReceiveCustomMessage(callback: ReceiveMessageCallback) {
        Logger.i("KS3Core.removeSubscriptionOnReceiveCustomMessage")
        notificationsHandler.messageHandler.callbacks.remove(callback)
    }

    /**
     * Send a connection request to a user
     * @param invitedUserNFID - NFID of the user to invite
     */
    @Throws(KS3Exception::class)
    suspend fun sendConnectionRequest(invitedUserNFID: String): Result<Unit> {
        // The NFID goes through prefixDidNFID before the request is built.
        return connectionInvitationHandler.sendInvitationRequest(
            invitedUserNFID.prefixDidNFID(),
            null
        )
    }

    /**
     * Method used to send a DIDComm message
     */
    fun sendCustomMessage(message: Message, resultCallback: ResultCallback? = null) {
        Logger.i("KS3Core.sendCustomMessage")
        coreScope.launch {
            SendMessageJob(
                this@KS3Core,
                message,
                resultCallback
            )(this)
        }
    }

    /**
     * Send a request message for a PID credential.
     *
     * @param pidIssuer - Credential Issuer data model that contains PID credentials
     * @throws KS3Exception - if the request fails or an error occurs
     */
    @Throws(KS3Exception::class)
    suspend fun sendRequestPidMessage(pidIssuer: CredentialIssuer) {
        // credentialOffers must not be empty, since first() throws otherwise. Only the first offer
        // is used.
        credentialIssuersCoreManager.sendCredentialOfferRequest(
            issuerNFID = pidIssuer.id,
            issuerName = pidIssuer.name,
            issuerLogoUrl = pidIssuer.logoUrl,
            credentialType = pidIssuer.credentialOffers.first().credentialType,
            offerType = null,
            message = pidIssuer.credentialOffers.first().offerMessage,
        ).onFailure { cause ->
            Logger.e("KS3Core.sendRequestPidMessage onFailure: $cause")
            // A failed result is turned into a thrown KS3Exception, so callers get no failure
            // Result from this method.
            throw KS3Exception.getKS3Exception(cause = cause, errorDescription = "Failed to send request PID")
        }
    }

    /**
     * Send a text message to a user
     * @param connectionNFID - NFID of the user to send the message to
     * @param message - message to be sent
     * @return A [Result] instance to notify the message sending status
     */
    @Throws(KS3Exception::class)
    suspend fun sendTextMessage(connectionNFID: String, message: String): Result<Unit> {
        // showUserMessageInChat is true, so the sent text shows in the chat as the user's own
        // message.
        return messageCoreManager.composeAndSend(
            message = message,
            connectionNfId = connectionNFID,
            showUserMessageInChat = true
        )
    }

    /**
     * Start a custom flow with the specified workflow request and step change callback
     * @param workflowRequest - workflow request to be used in the flow
     * @param onStepChange - callback to be called when the step changes
     */
    @Throws(KS3Exception::class)
    fun startCustomFlow(workflowRequest: WorkflowRequest, onStepChange: (FlowStep, Boolean) -> Unit): CustomFlowHandler {
        Logger.i("KS3Core.startCustomFlow")
        // Each call returns a new handler, already initialised with the callback.
        return CustomFlowHandler(workflowRequest = workflowRequest).apply {
            init(storageManager = storageManager, onStepUpdateCallback = onStepChange)
        }
    }

    /**
     * Start a delete account flow with the specified biometric verification type and step change callback
     * @param biometricVerificationType - type of biometric verification to be used in the flow
     * @param onStepChange - callback to be called when the step changes
     */
    fun startDeleteAccountFlow(
        biometricVerificationType: BiometricVerificationType, onStepChange: (FlowStep) -> Unit
    ): DeleteAccountHandler {
        Logger.i("KS3Core.startDeleteAccountFlow")
        // Each call builds a fresh delete flow, and the handler is initialised before it is
        // returned.
        return DeleteAccountFlow().run {
            DeleteAccountHandler(
                deleteAccountFlow = this, storageManager = storageManager, messageCoreManager = messageCoreManager,
            )
        }.apply {
            init(biometricVerificationType = biometricVerificationType, onStepUpdateCallback = onStepChange)
        }
    }

    /**
     * Start a login flow with the specified login flow type and step change callback
     * @param loginFlowType - type of login flow to be used
     * @param onStepChange - callback to be called when the step changes
     */
    fun startLoginFlow(loginFlowType: LoginFlowType, onStepChange: (FlowStep, Boolean) -> Unit): LoginHandler {
        Logger.i("KS3Core.startLoginFlow")
        return LoginHandler(
            storageManager = storageManager,
            credentialIssuersCoreManager = credentialIssuersCoreManager,
            loginPasscodeFlow = LoginPasscodeFlow(),
            fingerprintVerificationFlow = FingerprintVerificationFlow(),
            faceVerificationFlow = FaceVerificationFlow()
        ).apply {
            init(loginFlowType, onStepChange)
        }
    }

    /**
     * Start a registration flow with the specified steps list and step change callback
     * @param stepsList - list of steps to be used in the registration flow
     * @param onStepChange - callback to be called when the step changes
     */
    fun startRegistrationFlow(
        onStepChange: (FlowStep, Boolean) -> Unit,
        stepsList: List<AccountRegistrationStep>,
    ): AccountRegistrationHandler {
        Logger.i("KS3Core.startRegistrationFlow")
        return AccountRegistrationHandler(
            applicationContext = applicationContext,
            storageManager = storageManager,
            credentialIssuersCoreManager = credentialIssuersCoreManager,
            authenticationCoreManager = authenticationCoreManager,
            accountRegistrationFlow = AccountRegistrationFlow(stepsList = stepsList)
        ).apply { init(onStepUpdateCallback = onStepChange) }
    }

    /**
     * Start a sign-in flow with the specified step change callback
     * @param onStepChange - callback to be called when the step changes
     */
    fun startSignInFlow(onStepChange: (FlowStep, Boolean) -> Unit): SignInHandler {
        Logger.i("KS3Core.startSignInFlow")
        return SignInHandler(
            applicationContext = applicationContext,
            storageManager = storageManager,
            messageCoreManager = messageCoreManager,
            credentialIssuersCoreManager = credentialIssuersCoreManager,
            authenticationCoreManager = authenticationCoreManager,
            signInFlow = SignInFlow()
        ).apply { init(onStepUpdateCallback = onStepChange) }
    }

    /**
     * Start a wallet set-up flow with the specified step change callback and steps list
     * @param onStepChange - callback to be called when the step changes
     * @param stepsList - list of steps to be used in the wallet set-up flow
     */
    fun startWalletSetUpFlow(
        onStepChange: (FlowStep) -> Unit,
        stepsList: List<WalletSetUpStep>,
        faceExceptionStepNumber: Int
    ): WalletSetUpHandler {
        Logger.i("KS3Core.startWalletSetUpFlow")
        return WalletSetUpHandler(
            walletSetUpFlow = WalletSetUpFlow(
                stepsList = stepsList,
                stepsNumber = faceExceptionStepNumber
            ),
            applicationContext = applicationContext
        ).apply { init(storageManager = storageManager, onStepUpdateCallback = onStepChange) }
    }

    /**
     * Start a wallet transfer flow with the specified step change callback and steps list
     * @param onStepChange - callback to be called when the step changes
     * @param stepsList - list of steps to be used in the wallet transfer flow
     */
    fun startWalletTransferFlow(
        onStepChange: (FlowStep) -> Unit, stepsList: List<WalletTransferStep>
    ): WalletTransferHandler {
        Logger.i("KS3Core.startWalletTransferFlow")
        return WalletTransferHandler(walletTransferFlow = WalletTransferFlow(stepsList = stepsList)).apply {
            init(storageManager = storageManager, onStepUpdateCallback = onStepChange)
        }
    }

    /**
     * Sync the application on app start
     */
    fun syncOnAppStart() {
        coreScope.launch {
            SyncOnAppStartCoroutine(this@KS3Core)(this)
        }
    }

    /**
     * Update the wallet settings
     * @param walletSettings - new wallet settings to be updated
     * @return [Result<Unit>] indicating whether the update was successful
     */
    suspend fun updateSettings(walletSettings: WalletSettings): Result<Unit> {
        Logger.i("KS3Core.updateSettings walletSettings: $walletSettings")
        val isBiometricsAvailable = storageManager.getBiometricsAvailable()
        // At least one working login check must stay on. The change is rejected when passcode and
        // biometrics are both off, or when passcode is off and biometrics are not available on the
        // device. For example, passcode on is always allowed; passcode off with biometrics on is
        // allowed only if biometricsAvailable is true.
        val result = if ((!walletSettings.isOnPasscodeAuth && !walletSettings.isOnBiometricsAuth)
            || (!walletSettings.isOnPasscodeAuth && !isBiometricsAvailable)
        ) {
            Result.failure(KS3SettingsNotAllowDisableCheckLoginException())
        } else {
            Result.success(Unit)
        }

        // Settings are stored only when the check passes. A rejected change leaves the stored
        // settings untouched.
        if (result.isSuccess) {
            KS3StorageManager.getInstance(applicationContext).apply {
                updateWalletSettings(null, walletSettings)
            }
        }
        return result
    }

    fun verifyFaceImage(faceImageBytes: ByteArray, matchResultCallback: MatchResultCallback) {
        biometricVerificationManager.verifyFace(faceImageBytes, null, matchResultCallback)
    }
}
