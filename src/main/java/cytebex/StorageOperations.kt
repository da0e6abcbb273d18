/*
 * Persists wallet records (DIDComm messages, API tokens, attestations, connections, credentials,
 * workflow states, thread ids, trust, instance data, settings, user model and issuer lists) into a
 * StorageCache supplied by the caller, and reads API tokens back. Each function wraps a domain
 * value in a data wrapper and then in a typed storage item, and passes it to the cache's save,
 * update or delete. Several writes replace rather than append: they fetch stored items of the same
 * type, match them on a key such as token purpose, NFID, workflow id, thread id or attestation id,
 * and then delete or mutate those items first. Single-record data such as settings, custom data
 * and the user model always uses the first stored item of its type. Some functions catch failures
 * into a Result, while others let cache exceptions reach the caller.
 */
package cytebex

import com.evtavio.ks3common.data.Attestation
import com.evtavio.ks3common.data.Connection
import com.evtavio.ks3common.data.UserModel
import com.evtavio.ks3common.data.VisualCredential
import com.evtavio.ks3common.data.WalletSettings
import com.evtavio.ks3common.didcomm.DidCommMessageType
import com.evtavio.ks3common.didcomm.didcommx.Message
import com.evtavio.ks3common.extensions.convertStringJsonToJsonObject
import com.evtavio.ks3common.extensions.currentTimeUTCSeconds
import com.evtavio.ks3common.extensions.prefixDidNFID
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3common.models.additionalcredentials.CredentialIssuer
import com.evtavio.ks3common.models.instance.InstanceData
import com.evtavio.ks3common.models.issuers.IssuersListData
import com.evtavio.ks3common.models.trust.TrustData
import com.evtavio.ks3common.models.user.AccountCreationState
import com.evtavio.ks3common.models.workflow.WorkflowState
import com.evtavio.ks3common.network.APIToken
import com.evtavio.ks3edgewallet.storage.cache.StorageCache
import com.evtavio.ks3edgewallet.storage.errors.KS3DeleteFailedException
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageFetchFailedException
import com.evtavio.ks3edgewallet.storage.items.AttestationStorageItem
import com.evtavio.ks3edgewallet.storage.items.ConnectionStorageItem
import com.evtavio.ks3edgewallet.storage.items.CustomDataStorageItem
import com.evtavio.ks3edgewallet.storage.items.InstanceStorageItem
import com.evtavio.ks3edgewallet.storage.items.IssuersListStorageItem
import com.evtavio.ks3edgewallet.storage.items.MessageStorageItem
import com.evtavio.ks3edgewallet.storage.items.TokenStorageItem
import com.evtavio.ks3edgewallet.storage.items.TrustStorageItem
import com.evtavio.ks3edgewallet.storage.items.UserModelStorageItem
import com.evtavio.ks3edgewallet.storage.items.VisualCredentialStorageItem
import com.evtavio.ks3edgewallet.storage.items.WalletSettingsStorageItem
import com.evtavio.ks3edgewallet.storage.items.WorkflowStorageItem
import com.evtavio.ks3edgewallet.storage.wrappers.AttestationDataWrapper
import com.evtavio.ks3edgewallet.storage.wrappers.ConnectionDataWrapper
import com.evtavio.ks3edgewallet.storage.wrappers.CustomDataWrapper
import com.evtavio.ks3edgewallet.storage.wrappers.InstanceDataWrapper
import com.evtavio.ks3edgewallet.storage.wrappers.IssuersListDataWrapper
import com.evtavio.ks3edgewallet.storage.wrappers.MessageDataWrapper
import com.evtavio.ks3edgewallet.storage.wrappers.TokenDataWrapper
import com.evtavio.ks3edgewallet.storage.wrappers.TrustDataWrapper
import com.evtavio.ks3edgewallet.storage.wrappers.VisualCredentialDataWrapper
import com.evtavio.ks3edgewallet.storage.wrappers.WalletSettingsDataWrapper
import com.evtavio.ks3edgewallet.storage.wrappers.WorkflowDataWrapper

/**
 * Storage writes and reads on one account's StorageCache, shared by StorageManager and
 * KS3StorageManager.
 */
object StorageOperations {
    /**
     * Stores the message's JSON text as a JSON object, keyed by id and type, with a sent flag. Any
     * exception from the NFID lookup, the conversion or the save is logged and returned as a
     * failure rather than thrown.
     */
    suspend fun saveMessage(cache: StorageCache, message: Message): Result<Unit> {
        return try {
            // When no NFID data is stored this is null, so sent can only be true for a message
            // that has no sender.
            val myNFIDD = cache.getNFIDData()?.value?.prefixDidNFID()
            val sent = (message.from == myNFIDD)
            // Only the deny type and the plain DIDComm message type count as unencrypted. For
            // example, a received message of any other type gives sent false and unencrypted
            // false, so sentText is true. A received plain message gives false.
            val unencrypted = (message.type == DidCommMessageType.DIDCommMessageDenyType.type || message.type == DidCommMessageType.DIDCommMessageType.type)
            // a message counts as sent when it is ours or is not a deny/plain DIDComm message
            val sentText = sent || !unencrypted
            val storage = MessageStorageItem.createMessageStorageItem(
                MessageDataWrapper(
                    message.id,
                    message.toString().convertStringJsonToJsonObject(),
                    message.type,
                    sentText
                )
            )
            cache.save(storage)
            Result.success(Unit)
        } catch (ex: Exception) {
            Logger.e("Error saving message: ${ex.message}", ex)
            Result.failure(ex)
        }
    }

    /**
     * Replaces stored tokens by purpose. Any stored token whose purpose matches a new token is
     * deleted, then all new tokens are saved, and other purposes are kept. For example, stored
     * {access, refresh} plus new {access} leaves the old refresh and the new access. There is no
     * Result wrapper, so cache failures reach the caller.
     */
    suspend fun saveTokens(cache: StorageCache, tokens: List<APIToken>) {
        tokens.forEach {
            Logger.i("saveToken: ${it.tokenType} ${it.purpose}")
        }
        Logger.d("saveTokens: ${tokens.size} tokens")

        val currentTokens = cache.fetchStorageItems<TokenStorageItem>()
        val updateTokens = currentTokens.filter { item ->
            tokens.isNotEmpty() && tokens.any { it.purpose == item.wrapper?.apiToken?.purpose }
        }
        // The delete runs only when something matched; an empty input matches nothing and saves an
        // empty list.
        if (updateTokens.isNotEmpty()) {
            cache.delete(updateTokens)
        }
        val saveItems = tokens.map { token ->
            TokenStorageItem.createTokenStorageItem(
                TokenDataWrapper(token)
            )
        }
        cache.save(saveItems)
    }

    /**
     * Always saves a new item tied to ownerKeyLabel without looking for a stored one with the same
     * attestation id; updateAttestation is what changes an existing entry.
     */
    suspend fun saveAttestation(
        cache: StorageCache,
        ownerKeyLabel: String,
        attestation: Attestation
    ): Result<Unit> {
        return try {
            val storage = AttestationStorageItem.createAttestationStorageItem(
                AttestationDataWrapper.createAttestationDataWrapper(ownerKeyLabel, attestation)
            )
            cache.save(storage)
            Result.success(Unit)
        } catch (ex: Exception) {
            Logger.e(
                "Error saving attestation: ${ex.message}",
                ex
            )
            Result.failure(ex)
        }
    }

    /**
     * After a successful call, exactly one stored connection has this NFID value, because every
     * stored one with the same value is deleted before the save. Fields are merged from the old
     * entry only when isNewFromDiscover is true and an old entry existed.
     */
    suspend fun saveConnection(cache: StorageCache, connection: Connection, isNewFromDiscover: Boolean): Result<Unit> {
        return try {
            val currentConnectionsFromNFID = cache.fetchStorageItems<ConnectionStorageItem>()
                .filter {
                    it.connectionDataWrapper?.connection?.nfidData?.value == connection.nfidData.value
                }
            if (currentConnectionsFromNFID.isNotEmpty()) {
                cache.delete(currentConnectionsFromNFID)
            }
            val updatedConnection = if(isNewFromDiscover) {
                // The deleted items are still referenced by this list, so their data can be merged
                // even though they are gone from the cache.
                val existingConnectionItem = currentConnectionsFromNFID.firstOrNull()
                if (existingConnectionItem != null) {
                    // keep the usable values of the new connection, fall back to the stored one
                    val existingConnection = existingConnectionItem.connectionDataWrapper?.connection
                    connection.copy(
                        name = connection.name.takeIf { it.isBlank() == false && it != "No Name" && !it.contains("did:nfid:") } ?: existingConnection?.name ?: connection.name,
                        thumbnailBase64 = connection.thumbnailBase64?.takeIf { it.isBlank() == false } ?: existingConnection?.thumbnailBase64 ?: connection.thumbnailBase64,
                        connectionStatus = connection.connectionStatus ?: existingConnection?.connectionStatus,
                        type = connection.type ?: existingConnection?.type
                    )
                } else {
                    connection
                }
            } else {
                connection
            }
            cache.save(
                ConnectionStorageItem.createConnectionStorageItem(
                    ConnectionDataWrapper(
                        updatedConnection
                    )
                )
            )
            Result.success(Unit)
        } catch (ex: Exception) {
            Logger.e("Error saving connection: ${ex.message}", ex)
            Result.failure(ex)
        }
    }

    /**
     * Wraps the credential and saves it as a new item; failures are logged and returned as a
     * Result.
     */
    suspend fun saveVisualCredential(
        cache: StorageCache,
        visualCredential: VisualCredential
    ): Result<Unit> {
        return try {
            val storage =
                VisualCredentialStorageItem.createCryptographStorageItem(VisualCredentialDataWrapper(visualCredential))
            cache.save(storage)
            Result.success(Unit)
        } catch (ex: Exception) {
            Logger.e(
                "Error saving visual credential: ${ex.message}",
                ex
            )
            Result.failure(ex)
        }
    }

    /**
     * Upserts a workflow. The first stored workflow whose id or request thread id matches is
     * mutated in place; otherwise a new item is created. Both cases go through update, not save,
     * and runCatching turns exceptions into the Result.
     */
    suspend fun updateWorkflowState(cache: StorageCache, workflowState: WorkflowState): Result<Unit> {
        return runCatching {
            Logger.d("updateWorkflowState: $workflowState")
            // Because either key matches, a state with a new workflowId but a known thread id
            // replaces the old entry.
            val wrapper = cache.fetchStorageItems<WorkflowStorageItem>().find {
                it.workflowDataWrapper?.workflowState?.workflowId == workflowState.workflowId || it.workflowDataWrapper?.workflowState?.requestDIDCommMessageThid == workflowState.requestDIDCommMessageThid
            }
            val newWorkflowStorageItem =
                wrapper?.also { it.workflowDataWrapper?.workflowState = workflowState }
                    ?: WorkflowStorageItem.createWorkflowStorageItem(WorkflowDataWrapper(workflowState))
            Logger.d("updateWorkflowState update newWorkflowStorageItem: ${newWorkflowStorageItem}")
            cache.update(listOf(newWorkflowStorageItem))
        }
    }

    @Throws(KS3DeleteFailedException::class, KS3StorageFetchFailedException::class)
    suspend fun removeWorkflowStates(
        cache: StorageCache,
        removeWorkflowsState: List<WorkflowState>
    ) {
        Logger.i("removeWorkflowsState: ${removeWorkflowsState.map { it.typeWorkflow }}")
        // Uses the same either-key match as updateWorkflowState, so one given state can remove
        // several stored items. An empty list removes nothing.
        val workflowsState = cache.fetchStorageItems<WorkflowStorageItem>().filter {
            removeWorkflowsState.any { workflowState ->
                it.workflowDataWrapper?.workflowState?.workflowId == workflowState.workflowId || it.workflowDataWrapper?.workflowState?.requestDIDCommMessageThid == workflowState.requestDIDCommMessageThid
            }
        }
        workflowsState.forEach {
            Logger.i("updateWorkflowState delete removeWorkflowStorageItem: ${it.type}")
            // Each match is deleted in its own call. If one delete throws, the later matches stay
            // stored and the exception propagates.
            cache.delete(it)
        }
    }

    /**
     * Records a thread id in the first custom data item, and creates that item on first use.
     */
    suspend fun addDIDCommTHID(cache: StorageCache, thid: String) {
        val customDataStorageItem = cache.fetchStorageItems<CustomDataStorageItem>().firstOrNull()
        if (customDataStorageItem != null) {
            // If the item has no wrapper, the list is left unchanged, but update still runs.
            customDataStorageItem.wrapper?.also {
                val modifiableTHIDs = it.listDIDCommTHIDs?.toMutableList() ?: mutableListOf()
                modifiableTHIDs.add(thid)
                // toSet keeps insertion order, so this drops repeats and keeps the first position.
                // For example, [a, b] plus a stays [a, b].
                it.listDIDCommTHIDs = modifiableTHIDs.toSet().toList()
            }
            cache.update(listOf(customDataStorageItem))
        } else {
            val newCustomDataStorageItem =
                CustomDataStorageItem.createCustomDataStorageItem(CustomDataWrapper(mutableListOf(thid)))
            cache.save(newCustomDataStorageItem)
        }
    }

    /**
     * Leaves one trust item per nfid by deleting the matches first and then saving. Cache failures
     * propagate; if the save fails after the delete, no trust remains for that nfid.
     */
    @Throws(KS3DeleteFailedException::class, KS3StorageFetchFailedException::class)
    suspend fun saveTrust(cache: StorageCache, trustData: TrustData) {
        // remove other trusts with same nfid
        val removeTrustVCs = cache.fetchStorageItems<TrustStorageItem>().filter {
            it.trustDataWrapper?.trustData?.nfid == trustData.nfid
        }
        if (removeTrustVCs.isNotEmpty()) {
            Logger.i("saveTrustVC: deleting existing trusts: $removeTrustVCs")
            Logger.d("saveTrustVC: deleting existing trusts: $removeTrustVCs")
            cache.delete(removeTrustVCs)
        }
        Logger.i("saveTrustVC")
        Logger.d("saveTrustVC: $trustData")
        val storage =
            TrustStorageItem.createTrustStorageItem(TrustDataWrapper(trustData))
        cache.save(storage)
    }

    /**
     * Always appends an instance item and leaves earlier instance items in place.
     */
    suspend fun saveInstanceData(
        cache: StorageCache,
        instanceData: InstanceData
    ) {
        Logger.i("saveInstanceData: $instanceData")
        val storage =
            InstanceStorageItem.createInstanceStorageItem(InstanceDataWrapper(instanceData))
        cache.save(storage)
    }

    /**
     * Mutates the first stored settings item in place, or creates one when none exists; both paths
     * are written through update.
     */
    suspend fun updateWalletSettings(
        cache: StorageCache,
        walletSettings: WalletSettings
    ) {
        Logger.i("updateUserSettings: $walletSettings")
        val storage = cache.fetchStorageItems<WalletSettingsStorageItem>().firstOrNull()?.also {
            it.walletSettingsDataWrapper?.walletSettings = walletSettings
        } ?: WalletSettingsStorageItem.createWalletSettingsStorageItem(WalletSettingsDataWrapper(walletSettings))
        cache.update(listOf(storage))
    }

    /**
     * Replaces the user model on the first stored item. When none is stored, nothing is written
     * and success is still returned.
     */
    suspend fun updateUserModel(
        cache: StorageCache,
        userModel: UserModel
    ): Result<Unit> {
        // The explicit Unit type argument lets the block end in an also expression whose value is
        // discarded.
        return runCatching<Unit> {
            val wrapper = cache.fetchStorageItems<UserModelStorageItem>().firstOrNull()
            wrapper?.also {
                it.userModelWrapper?.userModel = userModel
                cache.update(listOf(it))
            }
        }
    }

    suspend fun updateAccountCreationState(
        cache: StorageCache,
        state: AccountCreationState
    ): Result<Unit> {
        return runCatching<Unit> {
            val wrapper = cache.fetchStorageItems<UserModelStorageItem>().firstOrNull()
            wrapper?.also {
                // Only the creation-state field changes, and it is set to the state's typeName
                // string. A null wrapper or user model skips the assignment, but update still
                // runs.
                it.userModelWrapper?.userModel?.accountCreationState = state.typeName
                cache.update(listOf(it))
            }
        }
    }

    suspend fun updateIssuersList(
        cache: StorageCache,
        issuers: List<CredentialIssuer>
    ): Result<Unit> {
        // Replaces the list by deleting only the first stored list item, if any, and then saving a
        // new one stamped with the current UTC seconds. The save happens even when issuers is
        // empty.
        return runCatching {
            val wrapper = cache.fetchStorageItems<IssuersListStorageItem>().firstOrNull()
            wrapper?.also {
                cache.delete(it)
            }
            val storage =
                IssuersListStorageItem.createIssuersListStorageItem(
                    IssuersListDataWrapper(
                        IssuersListData(
                            issuers,
                            currentTimeUTCSeconds()
                        )
                    )
                )
            cache.save(storage)
        }
    }

    /**
     * Changes the stored attestation that has the same attestationId in place. When none matches,
     * nothing is written and success is returned.
     */
    suspend fun updateAttestation(cache: StorageCache, attestation: Attestation): Result<Unit> {
        return try {
            val wrapper = cache.fetchStorageItems<AttestationStorageItem>().filter {
                it.attestationDataWrapper?.attestation?.attestationId == attestation.attestationId
            }.firstOrNull()
            wrapper?.also {
                it.attestationDataWrapper?.attestation = attestation
                cache.update(listOf(it))
            }
            Result.success(Unit)
        } catch (ex: Exception) {
            Logger.e(
                "Error updaring attestation attestation: ${ex.message}",
                ex
            )
            Result.failure(ex)
        }
    }
}

/**
 * Collects each non-null token from the stored token items into a new list, skipping items without
 * a wrapper or token. An empty store gives an empty list.
 */
fun StorageCache.getApiTokens(): ArrayList<APIToken> {
    return ArrayList<APIToken>().also { tokens ->
        fetchStorageItems<TokenStorageItem>().forEach {
            it.wrapper?.apiToken?.let { token -> tokens.add(token) }
        }
    }
}
