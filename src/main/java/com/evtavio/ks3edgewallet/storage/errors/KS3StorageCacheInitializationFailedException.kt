package com.evtavio.ks3edgewallet.storage.errors

import com.evtavio.ks3common.error.KS3Exception

/**
 * Thrown when StorageCache cannot be built from the supplied data.
 */
class KS3StorageCacheInitializationFailedException : KS3Exception(
    message = "Failed to initialize StorageCache with the provided data",
    errorKey = "ks3Error_storageError_storageInitFailed"
)
