/*
 * Per-account wallet store that forwards item saves, updates, deletes, queries and listener
 * management to a WalletStorage. init must run first: it records the context and NFID data,
 * attaches a WalletFileStore as observer and reloads items. createWallet and isWalletLoaded both
 * depend on that observer. Queries read the in-memory items list and filter it by class, sync
 * status or type.
 */
package com.evtavio.ks3edgewallet.storage.cache

import android.content.Context
import com.evtavio.ks3common.SyncStatus
import com.evtavio.ks3common.callback.StorageUpdateEventCallback
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.StorageUpdateEvent
import com.evtavio.ks3common.error.KS3ApplicationContextNotProvidedException
import com.evtavio.ks3edgewallet.storage.StorageItem
import com.evtavio.ks3edgewallet.storage.StorageItemType
import com.evtavio.ks3edgewallet.storage.errors.KS3DeleteFailedException
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageCacheInitializationFailedException
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageFetchFailedException
import com.evtavio.ks3native.storage.WalletFileManagerNative
import evdeza.StorageItemsBatch
import evdeza.WalletStorage
import evdeza.WalletFileStore

class StorageCache {

    private val storageCacheInternal: WalletStorage = WalletStorage()

    fun addStorageUpdateEventCallback(storageUpdateEventCallback: StorageUpdateEventCallback) {
        storageCacheInternal.callbacks.add(storageUpdateEventCallback)
    }

    @Throws(KS3DeleteFailedException::class)
    suspend fun clearAll() {
        storageCacheInternal.deleteWalletFile2()
    }

    fun clearStorageUpdateEventCallbacks() {
            storageCacheInternal.callbacks.clear()
    }

    @Throws(KS3StorageCacheInitializationFailedException::class)
    suspend fun createWallet() {
        // Fails with an initialization exception when init has not set an observer.
        val obs = storageCacheInternal.observer ?: throw KS3StorageCacheInitializationFailedException().also { it.serviceInfo = "Fail with Storage initilization" }

        obs.fileManager.createWalletFile(obs.context, obs.nfid.value)

        // A new wallet starts from an empty item list for this NFID; it is saved to the new file
        // and then loaded back.
        obs.cachedWallet = StorageItemsBatch(1,obs.nfid, emptyList())
        obs.saveWallet()
        obs.loadWallet()
    }

    @Throws(KS3DeleteFailedException::class)
    suspend fun delete(item: StorageItem) {
        storageCacheInternal.deleteStorageItem(item)
    }

    @Throws(KS3DeleteFailedException::class)
    suspend fun deleteByType(storageItemType: StorageItemType) {
        // Delegates to refreshItemsOfType with the given type; CacheManager.logout calls this with
        // TOKEN.
        storageCacheInternal.refreshItemsOfType(storageItemType)
    }

    @Throws(KS3StorageFetchFailedException::class)
    fun <T: StorageItem> fetchStorageItems(clazz: Class<T>): List<T> {
        val storageItem = storageCacheInternal.items
        try {
            // isInstance keeps items of clazz or any subclass, so every cast matches the filter;
            // any exception is logged and rethrown as a fetch failure carrying the cause.
            return storageItem.filter { clazz.isInstance(it) }.map { it as T }
        } catch(ex: Exception) {
            ex.printStackTrace()
            throw KS3StorageFetchFailedException().also { it.internalError = ex }
        }
    }

    fun getNFIDData(): NFIDData? {
        return storageCacheInternal.nfidData
    }

    val nfidData: NFIDData?
        get() = storageCacheInternal.nfidData

    @Throws(KS3StorageFetchFailedException::class)
    inline fun <reified T : StorageItem> fetchStorageItems(): List<T> = fetchStorageItems(T::class.java)

    fun getUnSynchronizedItems(): List<StorageItem> {
        // Only PENDING items count; other statuses, including the default UNSUPPORTED, are
        // skipped.
        return storageCacheInternal.items
            .filter { it.syncStatus == SyncStatus.PENDING }
    }

    @Throws(NullPointerException::class, KS3ApplicationContextNotProvidedException::class)
    suspend fun init(context: Context?, nfidData: NFIDData?) {
        // Context and NFID data are stored before the null checks, so a call that throws still
        // leaves them set while the observer keeps its earlier value.
        storageCacheInternal.context = context
        storageCacheInternal.nfidData = nfidData
        val contextNN = context ?: throw KS3ApplicationContextNotProvidedException()
        val nfidDataNN = nfidData ?: throw NullPointerException("NFID data is null")

        storageCacheInternal.observer = WalletFileStore(contextNN, nfidDataNN)
        storageCacheInternal.reloadStorageItems()
    }

    fun isWalletLoaded(): Boolean {
        val obs = storageCacheInternal.observer
        // False when no observer is set or it has no cached wallet yet.
        return obs?.let { it.cachedWallet != null } ?: false
    }

    fun removeStorageUpdateEventCallback(storageUpdateEventCallback: StorageUpdateEventCallback) {
            storageCacheInternal.callbacks.remove(storageUpdateEventCallback)

    }

    suspend fun save(item: StorageItem) {
        storageCacheInternal.saveStorageItem(item)
    }

    fun sendEvent(storageUpdateEvent: StorageUpdateEvent) {
        storageCacheInternal.notifyStorageUpdate(storageUpdateEvent)
    }

    suspend fun update(listItems: List<StorageItem>, skipWalletUpdateListeners: Boolean = false) {
        // skipWalletUpdateListeners is passed through unchanged, defaulting to false.
        storageCacheInternal.updateStorageItems(listItems, skipWalletUpdateListeners)
    }

    @Throws(KS3DeleteFailedException::class)
    suspend fun delete(items: List<StorageItem>) {
        storageCacheInternal.deleteStorageItems(items)
    }

    suspend fun save(listItems: List<StorageItem>) {
        storageCacheInternal.saveStorageItems(listItems)
    }

    fun getUnSynchronizedItems(storageItemType: StorageItemType): List<StorageItem> {
        return storageCacheInternal.items.filter {
            // The type check runs only for PENDING items; reading type on an item whose lateinit
            // type was never set throws UninitializedPropertyAccessException.
            it.syncStatus == SyncStatus.PENDING && it.type == storageItemType
        }
    }
}
