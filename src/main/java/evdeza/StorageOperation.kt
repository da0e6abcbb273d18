package evdeza

/**
 * What happened to the storage items an update event reports: a plain write, a new save or a
 * delete. Only DELETE changes the events sent (a deleted user record reports OnUserDelete).
 */
enum class StorageOperation {
    NORMAL,
    SAVE,
    DELETE,
}
