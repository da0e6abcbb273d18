package com.evtavio.ks3edgewallet.storage_manager

import android.content.Context

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evtavio.ks3common.crypto.CryptoKey
import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.OnPIDSaved
import com.evtavio.ks3common.data.UserModel
import com.evtavio.ks3common.data.VisualCredential
import com.evtavio.ks3common.data.WalletSettings
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.error.KS3ApplicationContextNotProvidedException
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3common.messsages.BaseInteraction
import com.evtavio.ks3common.messsages.data_models.InvitationAcceptBody
import com.evtavio.ks3common.models.additionalcredentials.CredentialIssuer
import com.evtavio.ks3common.models.auth.AuthLoginResponse
import com.evtavio.ks3common.models.auth.AuthUserEcosystemPortalModel
import com.evtavio.ks3common.models.auth.OTPStatusRequest
import com.evtavio.ks3common.models.auth.ServiceTokenResponseBody
import com.evtavio.ks3common.models.biometric.BiometricData
import com.evtavio.ks3common.models.biometric.BiometricTemplate
import com.evtavio.ks3common.models.biometric.BiometricType
import com.evtavio.ks3common.models.instance.InstanceData
import com.evtavio.ks3common.models.trust.TrustData
import com.evtavio.ks3common.models.user.AccountCreationState
import com.evtavio.ks3common.models.workflow.WorkflowProgressStatus
import com.evtavio.ks3common.models.workflow.WorkflowRequest
import com.evtavio.ks3common.models.workflow.WorkflowState
import com.evtavio.ks3common.network.APIToken
import com.evtavio.ks3edgewallet.storage.cache.StorageCache
import com.evtavio.ks3edgewallet.storage.errors.KS3DeleteFailedException
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageCacheInitializationFailedException
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageFetchFailedException
import com.evtavio.ks3edgewallet.storage.items.AttestationStorageItem
import com.evtavio.ks3edgewallet.storage.items.BiometricDataStorageItem
import com.evtavio.ks3edgewallet.storage.items.BiometricTemplateStorageItem
import com.evtavio.ks3edgewallet.storage.items.ConnectionStorageItem
import com.evtavio.ks3edgewallet.storage.items.CustomDataStorageItem
import com.evtavio.ks3edgewallet.storage.items.IssuersListStorageItem
import com.evtavio.ks3edgewallet.storage.items.MessageStorageItem
import com.evtavio.ks3edgewallet.storage.items.TrustStorageItem
import com.evtavio.ks3edgewallet.storage.items.UserModelStorageItem
import com.evtavio.ks3edgewallet.storage.items.WorkflowStorageItem
import com.evtavio.ks3edgewallet.storage.wrappers.BiometricDataWrapper
import com.evtavio.ks3edgewallet.storage.wrappers.BiometricTemplateDataWrapper
import com.evtavio.ks3edgewallet.storage_manager.data.key.KeysContainer

import cytebex.StorageManager
import cytebex.StorageOperations
import cytebex.getApiTokens

/**
 * KS3 Storage Manager Wrapper
 *
 * This wrapper class provides an interface for initializing, managing, and interacting with encrypted storage and cloud functionality in a KS3-compliant manner.
 *
 * For more details on individual methods, refer to the [StorageManager] documentation.
 *
 * @see [StorageManager]
 * @see [StorageCache]
 */
class KS3StorageManager {

    companion object {
        /**
         * Volatile makes a write from one thread visible to readers that skip the synchronized
         * block.
         */
        @Volatile
        private var instance: KS3StorageManager? = null

        /**
         * Double-checked locking. The unlocked read skips the lock once the instance exists, and
         * the second read under the lock stops two threads from each building one. setup runs
         * before the instance is assigned, so no thread can see an instance whose storage manager
         * is not set up yet. If setup throws, instance stays null and the next call tries again.
         * Once the instance exists, the context passed on later calls is ignored.
         */
        fun getInstance(applicationContext: Context): KS3StorageManager {
            return instance ?: synchronized(this) {
                instance ?: KS3StorageManager().apply {
                    setup(applicationContext)
                    instance = this
                }
            }
        }

        /**
         * A fixed string returned on every read; it is not read from storage.
         */
        val storageManagerSDKVersion: String
            get() = "0.83.0"
    }

    /**
     * Assigned only in setup. Calling any member that reads it before setup has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var storageManagerInternal: StorageManager

    /**
     * Sets up the [KS3StorageManager] instance for the application context.
     *
     * Must call this method before performing any other operations.
     *
     * @param applicationContext [Context] used to initialize the [StorageManager].
     */
    @Throws(Exception::class)
    fun setup(applicationContext: Context) {
        // The shared StorageManager is fetched first and then set up with the same context.
        // Calling setup again repeats this on whatever StorageManager.getInstance returns.
        storageManagerInternal = StorageManager.getInstance(applicationContext)
        storageManagerInternal.setup(applicationContext)
    }

    /**
     * Changes the password for encrypted storage.
     *
     * This method updates the password required to access encrypted data.
     *
     * @param currentPassphrase User's current password.
     * @param newPassphrase New password to set.
     * @param faceTemplateData Face biometric data.
     * @param listFingerprintsBiometricTemplate List of fingerprint biometric templates.
     *
     * @return A [Result] with the outcome of the operation.
     */
    suspend fun changePassword(
        currentPassphrase: String,
        newPassphrase: String,
        faceTemplateData: String?,
        listFingerprintsBiometricTemplate: List<BiometricTemplate>
    ): Result<Boolean> = storageManagerInternal.changePassword(
        currentPassphrase = currentPassphrase,
        newPassphrase = newPassphrase,
        faceTemplateData = faceTemplateData,
        listFingerprintsBiometricTemplate = listFingerprintsBiometricTemplate
    )

    /**
     * Deletes the active wallet and clears all related storage data.
     */
    suspend fun deleteActiveWallet() = storageManagerInternal.clearStorage()

    /**
     * Generates and returns an invitation link for other parties to connect.
     *
     * @return A [Result] containing the invitation link if successful, or an error if the link generation fails.
     */
    @Throws(KS3Exception::class)
    suspend fun generateInvitationLink(): Result<String> = storageManagerInternal.createInvitationLink()

    /**
     * Creates an encrypted storage instance.
     *
     * @param nfidNumber NFID number for account identification.
     * @param password Password for encryption.
     * @param userName User name for account creation.
     * @see StorageManager
     */
    @Throws(
        KS3ApplicationContextNotProvidedException::class,
        KS3StorageCacheInitializationFailedException::class,
        KS3StorageFetchFailedException::class
    )
    /**
     * Maps to initializeStorage, passing the three arguments by name.
     */
    suspend fun createEdgeWallet(
        nfidNumber: String,
        password: String,
        userName: String
    ): Result<Unit> = storageManagerInternal.initializeStorage(
        nfidNumber = nfidNumber,
        password = password,
        userName = userName
    )

    /**
     * Handles a connection request message for the given account.
     *
     * @param didCommMessage The [Message] object of the invitation connection.
     * @param nfidData The [NFIDData] object containing the NFID data.
     * @return A [Result] of the operation.
     */
    @Throws(KS3Exception::class)
    suspend fun checkConnectionRequestMessage(
        didCommMessage: Message,
        nfidData: NFIDData
    ): Result<Unit> = storageManagerInternal.saveInvitationConnection(
        message = didCommMessage,
        nfidData = nfidData
    )

    /**
     * Checks an accept message for a didcomm message.
     *
     * @param didCommMessage The [Message] object of the didcomm message.
     * @param invitationAcceptBody representation of invitation accept body
     * @param nfidData The [NFIDData] account.
     */
    @Throws(KS3Exception::class)
    suspend fun checkConnectionAcceptMessage(
        didCommMessage: Message,
        invitationAcceptBody: InvitationAcceptBody,
        nfidData: NFIDData
    ) = storageManagerInternal.checkConnectionAcceptMessage(didCommMessage, invitationAcceptBody, nfidData)

    /**
     * Checks a workflow reject or revoke message for the given account.
     *
     * @param didCommMessage The [Message] object of the didcomm message containing the reject or revoke message.
     * @param nfidData The [NFIDData] account.
     */
    @Throws(KS3StorageFetchFailedException::class)
    suspend fun checkDenyMessages(
        didCommMessage: Message,
        nfidData: NFIDData
    ) = storageManagerInternal.rejectWorkflows(didCommMessage, nfidData)

    /**
     * Checks a connection end message.
     *
     * @param didCommMessage The [Message] object of the didcomm message containing the connection end message.
     */
    @Throws(KS3Exception::class)
    suspend fun checkConnectionDeclineMessage(didCommMessage: Message) =
        storageManagerInternal.checkInvitationFrom(didCommMessage)

    /**
     * Checks if the provided [Message] is a custom message.
     *
     * This function determines whether the provided [Message] is a custom message by comparing its
     * thread ID (THID) with the saved DIDComm THIDs from the active account's storage cache.
     *
     * @param didCommMessage The [Message] to be checked.
     * @return `true` if the message is a custom message, `false` otherwise.
     */
    @Throws(KS3StorageFetchFailedException::class)
    fun checkIsCustomMessage(didCommMessage: Message): Boolean {
        // Only the active account's cache is read, and only the first CustomDataStorageItem whose
        // wrapper holds a THID list counts. With no active cache or no such item, the list is
        // empty and the check below returns false.
        val savedDIDCommTHIDs =
            storageManagerInternal.cacheManager.getStorageCacheByActiveAccount()?.fetchStorageItems(
                CustomDataStorageItem::class.java
            )?.firstNotNullOfOrNull { it.wrapper?.listDIDCommTHIDs } ?: listOf()

        // A saved THID matches when it equals the message THID or appears anywhere inside it,
        // ignoring case. For example, a message THID of "ABC-123-x" matches the saved entry
        // "abc-123". A message with a null THID never matches, and with no saved THIDs the result
        // is always false.
        return savedDIDCommTHIDs.any { didcommThid ->
            didCommMessage.thid == didcommThid || didCommMessage.thid?.contains(
                didcommThid,
                ignoreCase = true
            ) == true
        }
    }

    /**
     * Synchronizes and retrieves the list of trusted credential issuers.
     *
     * @param updatedAfter Optional timestamp indicating the last sync time.
     * @see getCredentialIssuers
     */
    suspend fun fetchCredentialIssuers(updatedAfter: Long? = null) =
        storageManagerInternal.synchronizeIssuersList(cacheTtl = updatedAfter)

    /**
     * Creates and stores an edge instance in the cloud.
     *
     * @param keysContainer Container with keys.
     * @param cloudLinkKey Cloud link key.
     * @param holderId Holder ID.
     * @param apiToken Optional API token.
     */
    suspend fun createEdgeWalletInCloud(
        keysContainer: KeysContainer,
        cloudLinkKey: String,
        holderId: String,
        apiToken: APIToken?
    ) = storageManagerInternal.createEdgeInstance(keysContainer, cloudLinkKey, holderId, apiToken)

    /**
     * Fetch connections from cloud
     *
     * @param apiToken Optional API token.
     */
    suspend fun fetchConnections(
        apiToken: APIToken?
    ) = storageManagerInternal.fetchConnectionsFromCloud(apiToken)

    /**
     * Deletes a connection from cloud
     *
     * @param connectionId Connection id.
     */
    suspend fun deleteConnectionInCloud(
        connectionId: String
    ) = storageManagerInternal.deleteConnectionOnCloud(connectionId)

    /**
     * Get attestations list from cloud
     */
    suspend fun getCloudAttestations() = storageManagerInternal.fetchCloudAttestations()

    /**
     * Send attestation to cloud
     *
     * @param attestation Attestation to send to cloud.
     */
    suspend fun saveAttestationInCloud(attestation: Attestation) =
        storageManagerInternal.saveAttestationInCloud(attestation)

    /**
     * Update attestation in cloud
     *
     * @param attestation Attestation to be updated in cloud.
     */
    suspend fun updateAttestationInCloud(attestation: Attestation) =
        storageManagerInternal.updateAttestationInCloud(attestation)

    /**
     * Updates the biometrics in the cloud.
     *
     * @param data The JSON object containing the biometric data to be updated in the cloud.
     * @return The [Result] of the operation.
     */
    suspend fun updateBiometricsInCloud(data: JsonElement) =
        storageManagerInternal.updateCloudBiometrics(data)

    /**
     * Fetch biometrics from cloud
     *
     * @param apiToken Optional API token.
     */
    suspend fun fetchBiometrics(
        apiToken: APIToken?
    ) = storageManagerInternal.fetchBiometricsFromCloud(apiToken)

    /**
     * Deletes the biometric data associated with the specified [BiometricType] for the given [nfidData].
     *
     * This function fetches all biometric data items associated with the given [nfidData] from the storage,
     * filters them by the specified [BiometricType]. Then the function delete that filter data from storage
     *
     * @param nfidData The [NFIDData] for which the biometric data will be deleted.
     * @param biometricType An [BiometricType] representing the biometric type that should be used for matching.
     */
    suspend fun deleteBiometricsByType(
        nfidData: NFIDData? = null,
        biometricType: BiometricType
    ) {
        // A missing cache is not an error here; the whole method then does nothing.
        val storageCache = storageManagerInternal.findStorageCache(nfidData)

        val biometricList = storageCache?.fetchStorageItems(BiometricDataStorageItem::class.java)
            ?.filter {
                val biometricTemplate = it.biometricDataWrapper
                // An item with a null wrapper or null data never matches, so it is never deleted
                // here.
                biometricTemplate?.biometricData?.biometricType == biometricType.type
            }

        // delete is called even when the filtered list is empty. With no cache for the account,
        // nothing is deleted and no error is raised.
        biometricList?.let { storageCache?.delete(it) }
    }

    /**
     * Saves a biometric data item for the given [nfidData].
     *
     * @param nfidData The [NFIDData] for which the biometric data item will be saved.
     * @param biometricData The [BiometricData] to be saved.
     */
    @Throws(Exception::class)
    suspend fun saveBiometricData(nfidData: NFIDData? = null, biometricData: BiometricData) =
        storageManagerInternal.saveBiometricData(nfidData, biometricData)

    /**
     * Batch form of saveBiometricData. It wraps each item itself instead of going through
     * storageManagerInternal.saveBiometricData.
     */
    @Throws(Exception::class)
    suspend fun saveBatchBiometricData(nfidData: NFIDData? = null, biometricDataList: List<BiometricData>) {
        // With no cache, the batch is dropped silently. Otherwise all items go to the cache in one
        // save call, in list order.
        val storageCache = storageManagerInternal.findStorageCache(nfidData)
        storageCache?.save(biometricDataList.map {
            // Each BiometricData gets its own wrapper and storage item.
            BiometricDataStorageItem.createBiometricDataStorageItem(BiometricDataWrapper(it))
        })
    }

    /**
     * Exposes the biometric template data available for the given [nfidData].
     *
     * @param nfidData The [NFIDData] for which the biometric template data will be fetched.
     * @param biometricType [BiometricType] whose modality is matched.
     */
    @Throws(Exception::class)
    fun getBiometricTemplateData(
        nfidData: NFIDData? = null,
        biometricType: BiometricType
    ): List<BiometricTemplate> {
        val biometricList = storageManagerInternal.findStorageCache(nfidData)
            ?.fetchStorageItems(BiometricTemplateStorageItem::class.java)
            ?.filter {
                // The wrapper may be null, so the safe call keeps such items out of the match.
                val biometricTemplate = it.biometricTemplateDataWrapper
                // Templates are matched on modality, while image data in getBiometricImageData is
                // matched on type. The two lookups use different fields of BiometricType.
                biometricTemplate?.biometricTemplate?.modality == biometricType.modality
            }?.mapNotNull {
                // Items whose wrapper or template is null are dropped, so the result never holds
                // nulls.
                it.biometricTemplateDataWrapper?.biometricTemplate
            }

        // An empty list, not null, when no cache is found for the account.
        return biometricList ?: emptyList()
    }

    /**
     * Exposes the biometric data available for the given [nfidData].
     *
     * @param nfidData The [NFIDData] for which the biometric data will be fetched.
     * @param biometricType [BiometricType] type to fetch the biometric data for.
     * @return List of [BiometricData] available for that type.
     */
    @Throws(Exception::class)
    fun getBiometricImageData(
        nfidData: NFIDData? = null,
        biometricType: BiometricType
    ): List<BiometricData> {
        val biometricList = storageManagerInternal.findStorageCache(nfidData)
            ?.fetchStorageItems(BiometricDataStorageItem::class.java)
            ?.filter {
                // The wrapper may be null, so the safe call keeps such items out of the match.
                val biometricData = it.biometricDataWrapper
                // Matched on biometricType against BiometricType.type, the same rule
                // deleteBiometricsByType uses to pick items to delete.
                biometricData?.biometricData?.biometricType == biometricType.type
            }?.mapNotNull {
                it.biometricDataWrapper?.biometricData
            }

        return biometricList ?: emptyList()
    }

    /**
     * Saves a biometric template data item for the given [nfidData].
     *
     * This function saves a biometric template data item for the given [nfidData] in the storage.
     *
     * @param nfidData The [NFIDData] for which the biometric template data item will be saved.
     */
    suspend fun saveBiometricTemplate(nfidData: NFIDData? = null, biometricTemplate: BiometricTemplate) {
        // With no cache, the template is not saved and no error is raised.
        val storageCache = storageManagerInternal.findStorageCache(nfidData)

        // One template is wrapped and saved as one storage item.
        storageCache?.save(
            BiometricTemplateStorageItem.createBiometricTemplateStorageItem(
                BiometricTemplateDataWrapper(biometricTemplate)
            )
        )
    }

    /**
     * Batch form of saveBiometricTemplate; it wraps each template before saving.
     */
    suspend fun saveBatchBiometricTemplate(nfidData: NFIDData? = null, biometricTemplates: List<BiometricTemplate>) {
        // Same rule as saveBatchBiometricData. With no cache nothing is saved; otherwise all
        // templates are saved in one call.
        val storageCache = storageManagerInternal.findStorageCache(nfidData)
        // Templates are mapped one to one, keeping their order.
        storageCache?.save(biometricTemplates.map {
            BiometricTemplateStorageItem.createBiometricTemplateStorageItem(BiometricTemplateDataWrapper(it))
        })
    }

    /**
     * Exposes the user model available for the given [nfidData].
     *
     * @param nfidData The [NFIDData] for which the user model data item will be fetched.
     */
    fun getUserModel(nfidData: NFIDData? = null): UserModel? {
        val storageCache = storageManagerInternal.findStorageCache(nfidData)
        // Null when no cache exists for the account.
        val userModels = storageCache?.fetchStorageItems(UserModelStorageItem::class.java)
        // Only the first stored user model is used. Null is returned when there is no cache, no
        // item, or an empty wrapper.
        val userModelStorageItem = userModels?.firstOrNull()

        return userModelStorageItem?.userModelWrapper?.userModel
    }

    /**
     * Exposes the base interactions of didcomm messages fetched from cloud.
     */
    fun getMessages(): List<BaseInteraction> {
        // Always the active account; no account can be chosen here.
        val storageCache = storageManagerInternal.cacheManager.getStorageCacheByActiveAccount()

        val messages = storageCache?.fetchStorageItems(MessageStorageItem::class.java)

        // Messages whose wrapper is null, or that do not convert to an interaction, are left out.
        return messages?.mapNotNull { message ->
            message.wrapper?.toInteraction()
        } ?: emptyList()
    }

    /**
     * Exposes the connections entitiy's list data fetched from cloud and local data.
     */
    fun getConnections(nfidData: NFIDData? = null): List<Connection> {
        val storageCache = storageManagerInternal.findStorageCache(nfidData)
        val connectionsItem = storageCache?.fetchStorageItems(ConnectionStorageItem::class.java)

        // Items without a connection are dropped; with no cache the result is an empty list.
        return connectionsItem?.mapNotNull { item -> item.connectionDataWrapper?.connection } ?: emptyList()
    }

    /**
     * Gets the list of stored attestations.
     *
     * @param nfidData Specific account data (optional).
     * @return the list of [Attestation] objects, or an empty list.
     */
    fun getAttestations(nfidData: NFIDData? = null): List<Attestation> {
        val storageCache = storageManagerInternal.findStorageCache(nfidData)
        // Null when no cache exists for the account.
        val attestationsItem = storageCache?.fetchStorageItems(AttestationStorageItem::class.java)

        // Items without an attestation are dropped; with no cache the result is an empty list.
        return attestationsItem?.mapNotNull { item -> item.attestationDataWrapper?.attestation } ?: emptyList()
    }

    /**
     * Retrieves the credential issuers list from storage cache.
     *
     * @see fetchCredentialIssuers
     */
    fun getCredentialIssuers(): List<CredentialIssuer>? {
        // Returns null, not an empty list, when there is no cache, no issuers item, or no issuers
        // inside it. Callers must handle null separately from an empty result.
        val storageCache = storageManagerInternal.storageCache
        // Null when storageCache is null.
        val issuersList = storageCache?.fetchStorageItems(IssuersListStorageItem::class.java)
        // Only the first IssuersListStorageItem is read; any later ones are ignored.
        val issuersListItem = issuersList?.firstOrNull()

        return (issuersListItem)?.issuersListDataWrapper?.issuersListData?.issuers
    }

    /**
     * Gets the last update timestamp of the Credential Issuers list from storage cache.
     */
    fun getCredentialIssuersLastUpdate(): Long? {
        val storageCache = storageManagerInternal.storageCache
        // Same lookup as getCredentialIssuers, reading a different field.
        val issuersList = storageCache?.fetchStorageItems(IssuersListStorageItem::class.java)
        val issuersListItem = issuersList?.firstOrNull()

        // Null when the list has never been stored. That fits the updatedAfter parameter of
        // fetchCredentialIssuers, which also takes null.
        return (issuersListItem)?.issuersListDataWrapper?.issuersListData?.lastTrustedListUpdate
    }

    /**
     * Requests a list of messages from the edge cloud wallet and appends them to the storage cache.
     *
     * @return The [Result] of the operation.
     */
    suspend fun fetchMessages(): Result<List<JsonObject>> = storageManagerInternal.fetchMessages()

    /**
     * Marks an interaction as read.
     *
     * @param connection The [Connection] to be marked as read.
     * @param messageId Optional message ID to mark as read.
     */
    @Throws(KS3Exception::class)
    suspend fun markMessagesAsRead(
        connection: Connection? = null,
        messageId: String? = null
    ) = storageManagerInternal.markMessagesRead(
        connection = connection,
        id = messageId
    )

    /**
     * Marks an interaction as unavailable.
     *
     * @param nfidData Optional account data. If null, uses the active account.
     * @param messageId The ID of the message to mark as unavailable.
     */
    @Throws(KS3Exception::class)
    suspend fun markMessagesAsNotAvailable(
        nfidData: NFIDData? = null,
        messageId: String
    ) = storageManagerInternal.markMessagesUnavailable(
        data = nfidData,
        id = messageId
    )

    /**
     * Deletes a connection by its id
     *
     * @param connectionId Connection id.
     */
    @Throws(KS3Exception::class)
    suspend fun deleteConnection(
        connectionId: String
    ) = storageManagerInternal.deleteConnectionsByNfid(connectionId)

    /**
     * Updates the state of a Connection in the cloud.
     *
     * @param connection The [Connection] to be saved and synchronized.
     */
    suspend fun saveConnectionInCloud(connection: Connection) =
        storageManagerInternal.saveConnectionOnCloud(connection)

    /**
     * Updates the state of a Connection.
     *
     * @param connection The [Connection] to be saved and synchronized.
     */
    suspend fun saveConnection(connection: Connection) =
        storageManagerInternal.saveConnection(connection)

    /**
     * Updates the state of a WorkFlowState.
     *
     * @param nfidData Optional account data. If null, uses the active account.
     * @param workflowState The [WorkflowState] to be updated.
     */
    suspend fun updateWorkflowState(
        nfidData: NFIDData? = null,
        workflowState: WorkflowState
    ) = storageManagerInternal.updateWorkflowState(nfidData, workflowState)

    /**
     * Fetches the cryptographs from cloud.
     * */
    suspend fun fetchCryptographs(apiToken: APIToken?) =
        storageManagerInternal.fetchCryptographs(apiToken)

    /**
     * Sends the given cryptograph to cloud.
     * */
    suspend fun saveCryptographInCloud(cryptograph: VisualCredential) =
        storageManagerInternal.sendCredentialToCloud(cryptograph)

    /**
     * Saves the given cryptograph for the given [nfidData].
     * */
    suspend fun saveCryptograph(nfidData: NFIDData? = null, cryptograph: VisualCredential) =
        storageManagerInternal.saveCredential(nfidData, cryptograph)

    /**
     * Retrieves all saved [WorkflowState] objects.
     *
     * This method fetches all [WorkflowState] objects stored in the current storage cache,
     * allowing you to access the workflow states for further processing.
     *
     * @return A list of saved [WorkflowState] objects, or an empty list if no workflow states are found.
     */
    fun getWorkflowsState(): List<WorkflowState> {
        // Returns every stored workflow state whatever its status. getActiveWorkflowRequests
        // applies the status filter.
        val storageCache = storageManagerInternal.storageCache
        // Null when storageCache is null, which gives an empty list below.
        val workflowStorageList = storageCache?.fetchStorageItems(WorkflowStorageItem::class.java)
        // States with a null wrapper are dropped.
        return workflowStorageList?.mapNotNull { it.workflowDataWrapper?.workflowState } ?: emptyList()
    }

    /**
     * Delete a [WorkflowState]
     *
     * @param nfidData Optional account data. If null, uses the active account.
     * @param workflowStateList The list of [WorkflowState] objects to be removed.
     */
    @Throws(KS3DeleteFailedException::class, KS3StorageFetchFailedException::class)
    suspend fun removeWorkflowState(
        nfidData: NFIDData? = null,
        workflowStateList: List<WorkflowState>
    ) {
        // With no cache for the account, nothing is removed and nothing is thrown from this
        // method.
        val storageCache = storageManagerInternal.findStorageCache(nfidData)
        // The cache is passed as the receiver to StorageOperations.
        storageCache?.apply {
            StorageOperations.removeWorkflowStates(this, workflowStateList)
        }
    }

    /**
     * Gets a list of active [WorkflowRequest] objects from the storage cache.
     *
     * This method checks the storage cache for workflow requests and filters out the rejected,
     * completed and revoked ones.
     * @param nfidData Not used; the requests are read from the current storage cache.
     * @return A list of active [WorkflowRequest] objects.
     */
    fun getActiveWorkflowRequests(nfidData: NFIDData? = null): List<WorkflowRequest> {
        // Reads storageManagerInternal.storageCache, not a cache looked up by account.
        val storageCache = storageManagerInternal.storageCache
        // Null when storageCache is null, which gives an empty list below.
        val workflowStorageList = storageCache?.fetchStorageItems(WorkflowStorageItem::class.java)
        val originalWorkflowStates =
            workflowStorageList?.mapNotNull { it.workflowDataWrapper?.workflowState }
        // Status is compared as a value against the status of the three final states. Any other
        // status, including one not in WorkflowProgressStatus, counts as active.
        val activeRequests = originalWorkflowStates?.filter {
            it.status != WorkflowProgressStatus.REJECTED.status &&
                    it.status != WorkflowProgressStatus.COMPLETED.status &&
                    it.status != WorkflowProgressStatus.REVOKED.status
        }
        // Filtering happens before mapping, so an active state without a workflowRequest is
        // silently left out of the result.
        return activeRequests?.mapNotNull { it.workflowRequest } ?: emptyList()
    }

    /**
     * Get all the accounts saved in the local storage for the available the accounts
     *
     * @return The [List] object of available accounts in the local storage
     */
    fun getAllAccounts(): List<NFIDData> {
        // Pass-through to the cache manager; the list is whatever that manager reports.
        return storageManagerInternal.cacheManager.getAvailableAccountNFIDs()
    }

    /**
     * Get active account of the current user.
     *
     * @return [NFIDData] active account
     */
    fun getActiveAccount(): NFIDData {
        // Throws instead of returning null, so callers that only want to test for an account must
        // catch KS3Exception.
        return storageManagerInternal.cacheManager.getActiveAccount() ?: throw KS3Exception(
            "Don't have active account"
        )
    }

    /**
     * Updates existing attestation in the account.
     *
     * @param attestation The [Attestation] object containing updated attestation data.
     * @return A [Result] indicating the success or failure.
     */
    suspend fun updateAttestation(attestation: Attestation) =
        storageManagerInternal.storeAttestation(attestation)

    /**
     * Saves the attestation to  be stored offline on device.
     *
     * @param issuerNFID The [String] NFID of the issuer.
     * @param attestation The [Attestation] object containing the data.
     * @param nfidData Optional account data. If null, uses the active account.
     * @return A [Result] indicating the success or failure.
     */
    suspend fun saveAttestation(
        issuerNFID: String,
        attestation: Attestation,
        nfidData: NFIDData? = null
    ) = storageManagerInternal.saveAttestationForAccount(
        data = nfidData,
        id = issuerNFID,
        attestation = attestation
    )

    /**
     * Updates the [UserModel] object.
     *
     * @param nfidData Optional account data. If null, uses the active account.
     * @param userModel The [UserModel] object containing the data.
     * @return A [Result] indicating the success or failure.
     */
    suspend fun updateUserModel(nfidData: NFIDData? = null, userModel: UserModel) =
        storageManagerInternal.updateUserModel(nfidData, userModel)

    /**
     * Updates the Account creation state.
     *
     * @param accountCreationState The current state of account creation as [AccountCreationState].
     */
    suspend fun updateAccountCreationState(
        accountCreationState: AccountCreationState
    ) = storageManagerInternal.updateAccountCreationState(accountCreationState)

    /**
     * Updates the wallet settings.
     *
     * @param nfidData Optional account data. If null, uses the active account.
     * @param walletSettings The [WalletSettings] object to be saved.
     */
    suspend fun updateWalletSettings(nfidData: NFIDData?, walletSettings: WalletSettings) {
        // With no cache for the account, the settings are not saved and no error is raised.
        val cache = storageManagerInternal.findStorageCache(nfidData)
        // The cache is passed as the receiver to StorageOperations.
        cache?.apply {
            StorageOperations.updateWalletSettings(this, walletSettings)
        }
    }

    /**
     * Send Message Method
     *
     * When the edge makes any message that will be send to institution this method will be
     * called
     *
     * @param messageJsonObject The message to need store.
     * @return A [Result] with success if message sent or failure otherwise.
     */
    suspend fun sendMessage(messageJsonObject: JsonObject, silent: Boolean = false) =
        storageManagerInternal.sendMessage(messageJsonObject, silent)

    /**
     * Generated Crypto Key
     *
     * When the edge make a crypto keys pair this method will be called
     *
     * @param list List of crypto keys to save.
     */
    @Throws(Exception::class)
    suspend fun saveGeneratedCryptoKey(list: List<CryptoKey>) =
        storageManagerInternal.saveCryptoKeys(list)

    /**
     * Save Instance Data
     *
     * When the edge create a new instance with the cloud, the storage saves this info/data
     *
     * @param instanceData The [InstanceData] to be saved.
     */
    suspend fun saveInstanceData(instanceData: InstanceData) =
        storageManagerInternal.saveInstanceData(instanceData)

    /**
     * Save Message Method
     *
     * Stores the given message for the given account.
     *
     * @param message The message to need store.
     * @return A [Result] with success if message stored or failure otherwise.
     */
    suspend fun saveMessage(message: Message, nfidData: NFIDData? = null) =
        storageManagerInternal.storeMessage(message, nfidData)

    /**
     * Delete the account from edge cloud
     */
    @Throws(Exception::class)
    suspend fun deleteAccount(nfid: NFIDData? = null) =
        storageManagerInternal.deleteAccount(nfid)

    /**
     * Logs in using ecosystem portal account.
     *
     * @param username Username.
     * @param password Password.
     * @param faceTemplate Face template.
     * @param fingerprintTemplates list of Fingerprint templates.
     */
    suspend fun logInEcosystemPortalAccount(
        username: String,
        password: String? = null,
        faceTemplate: String? = null,
        fingerprintTemplates: List<BiometricTemplate>? = null
    ): Result<AuthLoginResponse?> =
        storageManagerInternal.loginToEcosystemPortal(
            username = username,
            password = password,
            faceTemplate = faceTemplate,
            biometricTemplates = fingerprintTemplates
        )

    /**
     * Fetch user details from Ecosystem portal for logged in user account
     *
     * @param ecosystemAccessToken Ecosystem access token.
     */
    suspend fun fetchAccountMeEcosystemPortal(ecosystemAccessToken: APIToken): Result<AuthUserEcosystemPortalModel?> =
        storageManagerInternal.fetchAccountMe(ecosystemAccessToken)

    /**
     * Fetch service tokens from Ecosystem portal for logged in user account
     *
     * @param ecosystemAccessToken Ecosystem access token.
     */
    suspend fun fetchServiceTokens(ecosystemAccessToken: APIToken): Result<List<ServiceTokenResponseBody>?> =
        storageManagerInternal.fetchServiceTokens(ecosystemAccessToken)

    /**
     * Register in Ecosystem portal.
     *
     * @param username Username.
     * @param password Password.
     * @param email Recovery email.
     */
    suspend fun registerEcosystemPortalAccount(
        username: String,
        password: String,
        email: String
    ): Result<AuthUserEcosystemPortalModel?> =
        storageManagerInternal.registerAccountInCloud(
            username = username,
            password = password,
            recoveryEmail = email
        )

    /**
     * saves the Trust data in edge storage inside TrustDataWrapper TrustData
     *
     * @param trustData : - TrustData
     */
    suspend fun saveTrustVC(trustData: TrustData) =
        storageManagerInternal.saveTrustVc(trustData)

    /**
     * fetches the Trust data from local storage TrustData
     *
     * @param nfid : - id
     */
    fun getTrustVC(nfid: String): TrustData? {
        // Reads storageManagerInternal.storageCache, not a cache chosen by account.
        val storageCache = storageManagerInternal.storageCache
        // Null when storageCache is null, which gives an empty list below.
        val trustItems = storageCache?.fetchStorageItems(TrustStorageItem::class.java)
        val trustDataList: List<TrustData> =
            trustItems?.mapNotNull { item -> item.trustDataWrapper?.trustData } ?: emptyList()
        // A linear search on nfid. If several items share an nfid, the first one stored wins; with
        // none, the result is null.
        val trustDataItem: TrustData? = trustDataList.find { trustData -> trustData.nfid == nfid }
        return trustDataItem
    }

    /**
     * Gets the DID document of the given user
     *
     * @param userNFID : - nfid
     */
    suspend fun getDidDocumentByUser(userNFID: String) =
        storageManagerInternal.verifyRegistryDid(userNFID)

    /**
     * Save DIDComm THID when we have done with configuration for treat that custom message based on this THID
     *
     * @param didCommTHID : - DIDCommTHID
     */
    suspend fun saveDIDCommThidInCustomData(didCommTHID: String) {
        // Always the active account's cache, the same source checkIsCustomMessage reads. A THID
        // saved while another account is active is not seen after switching.
        val storageCache = storageManagerInternal.cacheManager.getStorageCacheByActiveAccount()
        // addDIDCommTHID runs only when an active cache exists.
        storageCache?.apply {
            StorageOperations.addDIDCommTHID(this, didCommTHID)
        }
    }

    /**
     * Update OTP status.
     *
     * @param otpStatusRequest Model class for API request.
     */
    suspend fun updateOTPStatus(otpStatusRequest: OTPStatusRequest): Result<Unit> =
        storageManagerInternal.checkOtpStatus(otpStatusRequest)

    /**
     * Registers the device token for push notifications
     *
     * @param token Token of this device to receive PN
     * @param appVersion Version of the app
     */
    @Throws(Exception::class)
    suspend fun registerForPushNotification(token: String, appVersion: String) {
        // The call is awaited here; failures surface as exceptions, not as a Result.
        storageManagerInternal.registerForPushNotification(token, appVersion)
    }

    /**
     * Saves the Tokens or Tokens List data in edge storage inside Tokens Wrapper TokenData
     *
     * @param tokens : - List<ApiToken> data class
     */
    suspend fun saveTokensList(tokens: List<APIToken>) {
        // Tokens are stored only under the active account. With no active cache, they are dropped
        // silently.
        val storageCache =
            storageManagerInternal.cacheManager.getStorageCacheByActiveAccount()
        // saveTokens runs only when an active cache exists.
        storageCache?.apply {
            StorageOperations.saveTokens(this, tokens)
        }
    }

    /**
     * Returns the Tokens list from the storage dataClass TokensWrapper
     */
    fun getTokensList(): List<APIToken> {
        // Reads the active account's cache only. The result is an empty list when there is none.
        val storageCache =
            storageManagerInternal.cacheManager.getStorageCacheByActiveAccount()
        // getApiTokens runs only when a cache exists.
        return storageCache?.getApiTokens() ?: listOf()
    }

    /**
     * Saves the credential issuers list in the storage
     */
    suspend fun saveCredentialIssuers(issuersList: List<CredentialIssuer>) {
        // Delegates to storageManagerInternal; nothing is returned to the caller.
        storageManagerInternal.saveIssuers(issuersList)
    }

    /**
     * Returns the crypto keys stored for the given [nfidData]
     * */
    fun fetchCryptoKeys(nfidData: NFIDData? = null): List<CryptoKey> {
        // Delegates with nfidData unchanged, including null.
        return storageManagerInternal.getCryptoKeys(nfidData)
    }

    /**
     * Passes the interaction straight to storageManagerInternal; any exception from there reaches
     * the caller.
     */
    @Throws(Exception::class)
    suspend fun updateInteraction(baseInteraction: BaseInteraction) {
        storageManagerInternal.updateInteraction(baseInteraction)
    }

    /**
     * Get invitation by OOBID Value
     */
    suspend fun getInvitationMessageByOOBIDValue(oobid: String): Result<JsonObject> {
        return storageManagerInternal.getInvitationMessageByOobid(oobid)
    }

    /**
     * Get wallet setting
     */
    fun getWalletSettings(nfidData: NFIDData? = null): WalletSettings? {
        // Delegates with nfidData unchanged, including null; the result is null when no settings
        // are found.
        return storageManagerInternal.findWalletSettings(nfidData)
    }

    /**
     * True only when the active account's cache holds at least one BiometricTemplateStorageItem.
     * Stored image data alone does not count, and a missing cache gives false.
     */
    fun getBiometricsAvailable(): Boolean {
        val storageCache =
            storageManagerInternal.cacheManager.getStorageCacheByActiveAccount()
        return storageCache?.fetchStorageItems(BiometricTemplateStorageItem::class.java)
            ?.isNotEmpty() == true
    }

    /**
     * The event goes out through the account's cache. With no cache, no OnPIDSaved event is sent.
     */
    fun notifyPidSaved(nfidData: NFIDData?) {
        val storageCache = storageManagerInternal.findStorageCache(nfidData)
        storageCache?.apply {
            // sendEvent is called on the cache, inside apply.
            sendEvent(
                OnPIDSaved()
            )
        }
    }
}
