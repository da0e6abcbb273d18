/*
 * Process-wide facade over one shared StorageCacheManager, exposing per-account StorageCache
 * lookup, creation, deletion and event-callback registration. The active account is whatever
 * currentNfid the internal manager holds, and lookups match caches by comparing NFID values.
 * Callers obtain it through getInstance, and both this object and the internal manager are created
 * once, with the first Context given.
 */
package com.evtavio.ks3edgewallet.storage.cache

import android.content.Context
import com.evtavio.ks3common.callback.StorageUpdateEventCallback
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.error.KS3ApplicationContextNotProvidedException
import com.evtavio.ks3common.error.KS3Exception
import com.evtavio.ks3edgewallet.storage.StorageItemType
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageCacheInitializationFailedException
import com.evtavio.ks3edgewallet.storage.wallet.AccountType
import evdeza.StorageCacheManager

class CacheManager(private val applicationContext: Context) {

    // Shared internal manager, created once under the lock of its companion
    private val cacheManagerInternal: StorageCacheManager = StorageCacheManager.instance
        ?: synchronized(StorageCacheManager.Companion) {
            StorageCacheManager.instance
                ?: StorageCacheManager(applicationContext).also { StorageCacheManager.instance = it }
        }

    @Throws(KS3ApplicationContextNotProvidedException::class, KS3StorageCacheInitializationFailedException::class)
    suspend fun addCacheStorage(nfid: String, accountType: AccountType, passcode: String): StorageCache {
        return cacheManagerInternal.createCache(nfid, accountType, passcode)
    }

    fun addStorageUpdateEventCallback(storageUpdateEventCallback: StorageUpdateEventCallback) {
        // Picks the cache whose NFID value equals the active one; if no account is active, both
        // sides are null, so a cache without NFID data would match.
        val cache = cacheManagerInternal.caches.firstOrNull { it.nfidData?.value == cacheManagerInternal.currentNfid?.value }
        cache?.let { it.addStorageUpdateEventCallback(storageUpdateEventCallback) }
        // The callback goes on the internal manager's list even when no active cache was found.
        cacheManagerInternal.eventCallbacks.add(storageUpdateEventCallback)
    }

    suspend fun deleteCacheStorage(storageCache: StorageCache): Boolean {
        return cacheManagerInternal.removeCache(storageCache)
    }

    suspend fun generateBatchCache() {
        cacheManagerInternal.loadAllCaches()
    }

    @Throws(KS3Exception::class)
    fun getActiveAccount(): NFIDData? {
        return cacheManagerInternal.currentNfid
    }

    fun getAvailableAccountNFIDs(): List<NFIDData> {
        // Caches without NFID data are left out, so the list can be shorter than the cache count.
        return cacheManagerInternal.caches.mapNotNull { it.nfidData }
    }

    fun getStorageCache(nfid: String): StorageCache? {
        return cacheManagerInternal.caches.firstOrNull { it.nfidData?.value == nfid }
    }

    fun getStorageCacheByActiveAccount(): StorageCache? {
        return cacheManagerInternal.caches.firstOrNull { it.nfidData?.value == cacheManagerInternal.currentNfid?.value }
    }

    /**
     * Ends the session of the active account: its stored API tokens are deleted, so cloud calls
     * fail until the user logs in again (listeners get the token update).
     */
    suspend fun logout() {
        // Does nothing when no cache matches the active account.
        getStorageCacheByActiveAccount()?.deleteByType(StorageItemType.TOKEN)
    }

    fun removeStorageUpdateEventCallback(storageUpdateEventCallback: StorageUpdateEventCallback) {
        val cache = cacheManagerInternal.caches.firstOrNull { it.nfidData?.value == cacheManagerInternal.currentNfid?.value }
        cache?.let { it.removeStorageUpdateEventCallback(storageUpdateEventCallback) }
        cacheManagerInternal.eventCallbacks.remove(storageUpdateEventCallback)
    }

    companion object {
        @Volatile
        private var instance: CacheManager? = null

        /**
         * Double-checked locking on the volatile field: only the first call's Context is used, and
         * later calls return that same instance whatever Context they pass.
         */
        fun getInstance(applicationContext: Context): CacheManager {
            return instance ?: synchronized(this) {
                instance ?: CacheManager(applicationContext).also { instance = it }
            }
        }
    }
}
