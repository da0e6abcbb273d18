/*
 * Keeps one StorageCache per account identifier, along with the update-event callbacks that each
 * cache registered here receives. loadAllCaches reads identifiers from the native wallet file
 * manager, initialises caches only for ones not yet held, then makes the main account current.
 * createCache runs that load first, then builds a new cache, saves its UserModel and appends it as
 * current. Removal clears a cache's callbacks and data before dropping it from the list, and
 * resets the current account if it matched.
 */
package evdeza

import android.content.Context
import com.evtavio.ks3common.callback.StorageUpdateEventCallback
import com.evtavio.ks3common.data.NFIDData
import com.evtavio.ks3common.data.UserModel
import com.evtavio.ks3common.error.KS3ApplicationContextNotProvidedException
import com.evtavio.ks3common.extensions.currentTimeUTC
import com.evtavio.ks3edgewallet.storage.cache.StorageCache
import com.evtavio.ks3edgewallet.storage.errors.KS3StorageCacheInitializationFailedException
import com.evtavio.ks3edgewallet.storage.items.UserModelStorageItem
import com.evtavio.ks3edgewallet.storage.wallet.AccountType
import com.evtavio.ks3edgewallet.storage.wrappers.UserModelDataWrapper
import com.evtavio.ks3native.storage.WalletFileManagerNative

class StorageCacheManager(private val applicationContext: Context) {
    /**
     * Caches are looked up by the value of their nfidData, never by reference.
     */
    val caches: ArrayList<StorageCache> = ArrayList()
    /**
     * Callbacks are attached to each cache as it is added here, so callbacks appended later do not
     * reach caches already in the list.
     */
    val eventCallbacks: ArrayList<StorageUpdateEventCallback> = ArrayList()

    /**
     * The native singleton is fetched only on first use.
     */
    private val walletFileManager: Lazy<WalletFileManagerNative> = lazy {
        WalletFileManagerNative.getInstance()
    }

    var currentNfid: NFIDData? = null

    suspend fun loadAllCaches() {
        // The filter skips identifiers whose value a held cache already has, so repeated calls add
        // only new accounts.
        walletFileManager.value.getAllNFIDs(applicationContext)
            .map { NFIDData(it, "") }
            .filter { id -> caches.none { it.nfidData?.value == id.value } }
            .forEach { id ->
                val cache = StorageCache()
                cache.init(applicationContext, id)
                eventCallbacks.forEach { cache.addStorageUpdateEventCallback(it) }
                caches.add(cache)
            }
        // If no held cache is for the main account, currentNfid becomes null, even if it was set
        // before.
        val mainNfidData = caches.find { it.nfidData?.accountType == AccountType.MainAccount.value }?.nfidData
        currentNfid = mainNfidData
    }

    /**
     * Loads the existing caches, then creates and registers a new cache for the given account
     */
    @Throws(KS3ApplicationContextNotProvidedException::class, KS3StorageCacheInitializationFailedException::class)
    suspend fun createCache(nfid: String, accountType: AccountType, accountName: String): StorageCache {
        loadAllCaches()
        val nfidData = NFIDData(nfid, accountType.value)
        val timeStamp = currentTimeUTC()
        val cache = StorageCache()
        cache.init(applicationContext, nfidData)
        if (cache.isWalletLoaded().not()) cache.createWallet()
        // Create the account's UserModel
        val userModel = UserModelStorageItem.createUserModelStorageItem(
            userModelDataWrapper = UserModelDataWrapper(
                userModel = UserModel(
                    id = nfid,
                    name = accountName,
                    walletCreationTime = timeStamp
                )
            )
        )
        cache.save(userModel)
        eventCallbacks.forEach { cache.addStorageUpdateEventCallback(it) }

        caches.add(cache)
        currentNfid = nfidData

        return cache
    }

    /**
     * Removes every registered cache
     */
    suspend fun clearAllCaches() {
        if (caches.isEmpty()) return
        // Iterates a copy because removeCache removes from caches, which would break iteration
        // over the live list.
        caches.toList().forEach {
            removeCache(it)
        }
    }

    suspend fun removeCache(nfidTobeDeletedCache: StorageCache): Boolean {
        try {
            if (currentNfid?.value == nfidTobeDeletedCache.nfidData?.value)
                currentNfid = null
            // Clean-up runs on the held cache with the same value, which may be a different
            // instance; a failure returns false and keeps the entry listed.
            caches.find { eachCache ->
                eachCache.nfidData?.value == nfidTobeDeletedCache.nfidData?.value
            }?.apply {
                clearStorageUpdateEventCallbacks()
                clearAll()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        try {
            // Removes every entry with that value and returns true even when none matched.
            caches.removeIf { it.nfidData?.value == nfidTobeDeletedCache.nfidData?.value }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    companion object {
        /**
         * Volatile so a write to instance is seen by other threads.
         */
        @Volatile
        var instance: StorageCacheManager? = null
    }
}
