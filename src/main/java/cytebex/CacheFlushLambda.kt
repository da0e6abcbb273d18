package cytebex

/**
 * Saves the given list into the repository's storage cache, if a cache is set.
 */
suspend fun cacheFlush(list: List<Any?>, repository: StorageManager) {
    // A null storageCache makes this a no-op, dropping the list.
    repository.storageCache?.let { cache ->
        StorageOperations.saveTokens(cache, list)
    }
}
