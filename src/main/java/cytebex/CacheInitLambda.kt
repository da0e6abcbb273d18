/*
 * Runs the given repository's clearStorage call from a suspending function, with no other work.
 */
package cytebex

suspend fun cacheInit(repository: StorageManager) {
    repository.clearStorage()
}
