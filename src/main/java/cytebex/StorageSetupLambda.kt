/*
 * Fills a StorageManager's cache fields from the context's CacheManager, logging and rethrowing
 * any exception.
 */
package cytebex

import android.content.Context
import com.evtavio.ks3common.logging.Logger
import com.evtavio.ks3edgewallet.storage.cache.CacheManager

@Suppress("unused")
class StorageSetupLambda(private val cacheHolder: StorageManager, private val context: Context) {
    suspend operator fun invoke() {
        try {
            cacheHolder.cacheManager = CacheManager.getInstance(context)
            // Runs after cacheManager is assigned and before storageCache is read from it.
            cacheHolder.cacheManager.generateBatchCache()
            cacheHolder.storageCache = cacheHolder.cacheManager.getStorageCacheByActiveAccount()
        } catch (e: Exception) {
            Logger.e("setup: internal failure ${e.stackTraceToString()}")
            // Rethrown, so callers still see the failure; fields assigned before it stay set.
            throw e
        }
    }
}
