/*
 * Keeps an in-memory list of wallet storage items, mirrors each change to the observer, and tells
 * registered callbacks which kind of data changed. Each mutator takes the mutex, copies the
 * current list, edits the copy, swaps it into items and hands it to observer.replaceItems. After
 * the lock is released, it maps each touched item's type to an event and delivers it to every
 * callback, mostly on the main dispatcher. reloadStorageItems works in the other direction,
 * rebuilding typed items from the observer's raw entries and decoding them. The context, observer
 * and nfidData are set from outside; without an observer, changes stay in memory only and a reload
 * empties the list.
 */
package evdeza

import android.content.Context

import com.evtavio.ks3common.callback.StorageUpdateEventCallback
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.OnAttestationsUpdate
import com.evtavio.ks3common.data.OnBiometricsUpdate
import com.evtavio.ks3common.data.OnConnectionsUpdate
import com.evtavio.ks3common.data.OnCustomData
import com.evtavio.ks3common.data.OnKeysUpdate
import com.evtavio.ks3common.data.OnMessagesUpdate
import com.evtavio.ks3common.data.OnSettingsUpdate
import com.evtavio.ks3common.data.OnTokenUpdate
import com.evtavio.ks3common.data.OnUnreadMessagesCountUpdate
import com.evtavio.ks3common.data.OnUserDataUpdate
import com.evtavio.ks3common.data.OnUserDelete
import com.evtavio.ks3common.data.OnVisualCredentialUpdate
import com.evtavio.ks3common.data.OnWorkflowUpdate
import com.evtavio.ks3common.data.StorageUpdateEvent
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.StorageItemType
import com.evtavio.ks3edgewallet.storage.errors.KS3DeleteFailedException
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageDecodingException
import com.evtavio.ks3edgewallet.storage.items.AttestationStorageItem
import com.evtavio.ks3edgewallet.storage.items.BiometricDataStorageItem
import com.evtavio.ks3edgewallet.storage.items.BiometricTemplateStorageItem
import com.evtavio.ks3edgewallet.storage.items.ConnectionStorageItem
import com.evtavio.ks3edgewallet.storage.items.CryptoKeyStorageItem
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
import com.evtavio.ks3native.storage.WalletFileManagerNative

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Handles and manages the following:
 *
 * - How data is stored and how it is read and written into the host system.
 * - Provides methods to storing & retrieving data needed for a consistent user experience.
 */
class WalletStorage {
    /**
     * Read only by deleteWalletFile2; while it is null, no wallet file is deleted.
     */
    var context: Context? = null
    /**
     * Filled by reloadStorageItems from the observer and attached to every outgoing event; its
     * value also selects the wallet file that deleteWalletFile2 deletes.
     */
    var nfidData: NFIDData? = null
    /**
     * Every mutator pushes the whole new list here; when null, changes live only in items.
     */
    var observer: WalletFileStore? = null
    /**
     * notifyStorageUpdate iterates this list, so every registered callback receives every event.
     */
    val callbacks = arrayListOf<StorageUpdateEventCallback>()
    /**
     * The native manager is fetched on first access, which only happens when deleteWalletFile2
     * finds both a context and an nfid value.
     */
    val walletFileManager: Lazy<WalletFileManagerNative> = lazy { WalletFileManagerNative.getInstance() }

    /**
     * Always replaced by a new list and never edited in place, so a list already passed to the
     * observer or a caller is not changed by later mutations here.
     */
    var items = listOf<com.evtavio.ks3edgewallet.storage.StorageItem>()

    /**
     * Serializes the copy-edit-replace steps so concurrent writers don't drop each other's
     * changes; events are sent after the lock is released because Mutex is not reentrant and a
     * callback may call back into this storage.
     */
    val mutex = Mutex()


    /**
     * Mutators
     */

    suspend fun saveStorageItem(storageItem: com.evtavio.ks3edgewallet.storage.StorageItem) {
        Logger.i("saveStorageItem: ${storageItem.type.name} - ${storageItem.id}")
        // Appends without looking at ids, so saving an id that already exists leaves two entries;
        // updateStorageItems replaces by id instead.
        mutex.withLock {
            val mutable = items.toMutableList()
            mutable.add(storageItem)
            items = mutable
            observer?.replaceItems(items)
        }
        withContext(Dispatchers.Main) {
            dispatchUpdateEvents(listOf(storageItem), StorageOperation.NORMAL)
        }
    }


    /**
     * Upserts by id, and when silent is true it still persists but sends no events.
     */
    suspend fun updateStorageItems(items: List<com.evtavio.ks3edgewallet.storage.StorageItem>, silent: Boolean) {
        items.forEach { Logger.i("updateStorageItem: ${it.type.name} - ${it.id}") }
        mutex.withLock {
            val mutable = this.items.toMutableList()
            items.forEach {
                // Example: current ids [a, b] with input [b', c] gives [a, b', c], because b'
                // takes b's slot and c is appended. If the input repeats an id, the later copy
                // overwrites the earlier one.
                val index = mutable.indexOfFirst { iter -> iter.id == it.id }
                if (index != -1) {
                    mutable[index] = it
                } else {
                    mutable.add(it)
                }
            }
            observer?.replaceItems(mutable)
            this.items = mutable
        }
        if (silent) return
        withContext(Dispatchers.Main) {
            dispatchUpdateEvents(items, StorageOperation.NORMAL)
        }
    }


    suspend fun saveStorageItems(items: List<com.evtavio.ks3edgewallet.storage.StorageItem>) {
        items.forEach { Logger.i("saveStorageItem: ${it.type.name} - ${it.id}") }
        mutex.withLock {
            val mutable = this.items.toMutableList()
            mutable.addAll(items)
            this.items = mutable
            observer?.replaceItems(mutable)
        }
        withContext(Dispatchers.Main) {
            dispatchUpdateEvents(items, StorageOperation.NORMAL)
        }
    }


    /**
     * Removes every entry whose id matches, including duplicates left by saveStorageItem.
     */
    suspend fun deleteStorageItem(storageItem: com.evtavio.ks3edgewallet.storage.StorageItem) {
        Logger.i("deleteStorageItem: ${storageItem.type.name} - ${storageItem.id}")
        mutex.withLock {
            try {
                this.items = this.items.filter { it.id != storageItem.id }
                observer?.replaceItems(this.items)
            } catch (ex: Exception) {
                ex.printStackTrace()
                // Any failure while filtering or persisting is rethrown as
                // KS3DeleteFailedException, with the original exception kept in internalError.
                throw KS3DeleteFailedException().also { it.internalError = ex }
            }
        }
        // Unlike the other mutators, this dispatch runs on the caller's current dispatcher without
        // switching to Main.
        dispatchUpdateEvents(listOf(storageItem), StorageOperation.DELETE)
    }


    /**
     * Replaces the in-memory list with typed, decoded copies of what the observer holds, and picks
     * up the observer's nfid.
     */
    suspend fun reloadStorageItems() {
        mutex.withLock {
            if (observer == null) {
                this.items = emptyList()
                this.nfidData = null
                // This return leaves the whole function from inside the inline withLock, which
                // still releases the lock.
                return
            }
            val items = observer?.getItems()?.map {
                // The raw entry's type picks the concrete item class. NONE or any other unlisted
                // type throws, which aborts the entire reload and leaves the previous items and
                // nfidData in place.
                val item = when (it.type) {
                    StorageItemType.KEY -> CryptoKeyStorageItem()
                    StorageItemType.ATTESTATIONS -> AttestationStorageItem()
                    StorageItemType.USER_DATA -> UserModelStorageItem()
                    StorageItemType.TOKEN -> TokenStorageItem()
                    StorageItemType.MESSAGES -> MessageStorageItem()
                    StorageItemType.CONNECTIONS -> ConnectionStorageItem()
                    StorageItemType.SETTINGS -> WalletSettingsStorageItem()
                    StorageItemType.WORKFLOW -> WorkflowStorageItem()
                    StorageItemType.BIOMETRIC -> BiometricDataStorageItem()
                    StorageItemType.BIOMETRIC_TEMPLATE -> BiometricTemplateStorageItem()
                    StorageItemType.VISUAL_CREDENTIAL -> VisualCredentialStorageItem()
                    StorageItemType.CUSTOM_DATA -> CustomDataStorageItem()
                    StorageItemType.TRUST -> TrustStorageItem()
                    StorageItemType.INSTANCE -> InstanceStorageItem()
                    StorageItemType.ISSUERS_LIST -> IssuersListStorageItem()
                    else -> throw KS3StorageDecodingException().apply {
                        suggestion = "StorageItem don't have required type"
                    }
                }
                // The stored fields are copied first because decodeData builds the typed content
                // from them; a decoding failure also aborts the reload.
                item.also { storage ->
                    storage.id = it.id
                    storage.data = it.data
                    storage.syncStatus = it.syncStatus
                    storage.type = it.type
                    storage.modifiedAt = it.modifiedAt
                    storage.createdAt = it.createdAt
                    storage.decodeData()
                }
            }

            this.items = items ?: emptyList()
            this.nfidData = observer?.nfid
        }
    }


    /**
     * Matches by id only. Ids that are not present are ignored, but they still produce events
     * because the input list is dispatched as given.
     */
    suspend fun deleteStorageItems(items: List<com.evtavio.ks3edgewallet.storage.StorageItem>) {
        Logger.i("deleteStorageItems: ${items.joinToString(transform = { "${it.type.name} - ${it.id}" })}")
        mutex.withLock {
            try {
                // Keeps each current item whose id appears nowhere in the input, which costs
                // current size times input size comparisons.
                val result = this.items.filter { item -> items.none { it.id == item.id } }
                this.items = result
                observer?.replaceItems(result)
            } catch (ex: Exception) {
                ex.printStackTrace()
                throw KS3DeleteFailedException().apply {
                    internalError = ex
                }
            }
        }
        withContext(Dispatchers.Main) {
            dispatchUpdateEvents(items, StorageOperation.DELETE)
        }
    }


    /**
     * Deletes every item of the given type, chosen from items as read before deleteStorageItems
     * takes the lock.
     */
    suspend fun refreshItemsOfType(type: StorageItemType) {
        val matchingItems = items.filter { it.type == type }
        deleteStorageItems(matchingItems)
        withContext(Dispatchers.Main) {
            dispatchUpdateEvents(matchingItems, StorageOperation.DELETE)
        }
    }


    /**
     * Each callback receives the same event instance, stamped with the current nfidData just
     * before the call.
     */
    fun notifyStorageUpdate(event: StorageUpdateEvent) {
        callbacks.forEach {
            event.nfidData = nfidData
            it.onStorageUpdateEvent(event)
        }
    }


    /**
     * Sends one event per item, not per type, so three KEY items produce three OnKeysUpdate
     * events. Types without a branch here, such as TRUST, INSTANCE and ISSUERS_LIST, produce no
     * event.
     */
    fun dispatchUpdateEvents(items: List<StorageItem>, type: StorageOperation) {
        items.forEach {
            when (it.type) {
                StorageItemType.KEY -> notifyStorageUpdate(OnKeysUpdate())
                StorageItemType.ATTESTATIONS -> notifyStorageUpdate(OnAttestationsUpdate())
                StorageItemType.VISUAL_CREDENTIAL -> notifyStorageUpdate(OnVisualCredentialUpdate())
                StorageItemType.USER_DATA -> {
                    // Only USER_DATA depends on the operation: removing it signals a user deletion
                    // rather than a data update.
                    if (type == StorageOperation.DELETE)
                        notifyStorageUpdate(OnUserDelete())
                    else
                        notifyStorageUpdate(OnUserDataUpdate())
                }
                StorageItemType.BIOMETRIC -> notifyStorageUpdate(OnBiometricsUpdate())
                StorageItemType.BIOMETRIC_TEMPLATE -> notifyStorageUpdate(OnBiometricsUpdate())
                StorageItemType.TOKEN -> notifyStorageUpdate(OnTokenUpdate())
                StorageItemType.CONNECTIONS -> notifyStorageUpdate(OnConnectionsUpdate())
                StorageItemType.MESSAGES -> {
                    notifyStorageUpdate(OnMessagesUpdate())
                    // A message change can alter the unread count, so listeners for both events
                    // are told.
                    notifyStorageUpdate(OnUnreadMessagesCountUpdate())
                }
                StorageItemType.SETTINGS -> notifyStorageUpdate(OnSettingsUpdate())
                StorageItemType.WORKFLOW -> notifyStorageUpdate(OnWorkflowUpdate())
                StorageItemType.CUSTOM_DATA -> notifyStorageUpdate(OnCustomData())
                // NONE sends the base event type, the same event that deleteWalletFile2 uses.
                StorageItemType.NONE -> notifyStorageUpdate(StorageUpdateEvent())
                else -> Unit
            }
        }
    }


    /**
     * Empties memory and the observer, then deletes the wallet file only when both context and
     * nfidData's value are present; nfidData itself is not cleared. Any failure is wrapped in
     * KS3DeleteFailedException.
     */
    suspend fun deleteWalletFile2() {
        mutex.withLock {
            try {
                items = emptyList()
                observer?.clearItems()
                context?.also { ctx ->
                    this.nfidData?.value?.also {
                        walletFileManager.value.deleteWalletFile(ctx, it)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                throw KS3DeleteFailedException().also { it.internalError = ex }
            }
        }
        withContext(Dispatchers.Main) {
            // Sends a single base event rather than per-type events, because there are no
            // individual items left to describe.
            notifyStorageUpdate(StorageUpdateEvent())
        }
    }
}
