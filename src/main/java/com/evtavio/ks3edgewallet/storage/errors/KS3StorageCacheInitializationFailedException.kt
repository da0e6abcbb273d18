/*
 * Exception for a failed StorageCache initialization, passing only a description and
 * localizedDescription, with no suggestion.
 */
package com.evtavio.ks3edgewallet.storage.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3StorageCacheInitializationFailedException : KS3Exception(
    description = "Failed to initialize StorageCache with the provided data",
    localizedDescription = "ks3Error_storageError_storageInitFailed"
)
