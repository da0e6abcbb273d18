/*
 * Hands out one shared DuplicateConnectionFilter, created lazily from the first storage manager
 * passed in.
 */
package draderel

import com.evtavio.ks3edgewallet.storage_manager.KS3StorageManager

class StorageManagerProvider {
    fun getInstance(storageManager: KS3StorageManager): DuplicateConnectionFilter {
        // The recheck inside the lock stops two threads from each creating a filter; later
        // storageManager arguments are ignored.
        return DuplicateConnectionFilter.instance ?: synchronized(this) {
            DuplicateConnectionFilter.instance ?: DuplicateConnectionFilter(storageManager).also {
                DuplicateConnectionFilter.instance = it
            }
        }
    }
}
