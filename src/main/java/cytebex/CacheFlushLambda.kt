package cytebex

import com.evtavio.ks3common.network.APIToken

/**
 * Saves the given list into the repository's storage cache, if a cache is set.
 */
suspend fun cacheFlush(list: List<APIToken>, repository: StorageManager) {
    // A null storageCache makes this a no-op, dropping the list.
    repository.storageCache?.let { cache ->
        StorageOperations.saveTokens(cache, list)
    }
}
