/*
 * Exception for a failed deletion from local storage, passing a fixed description, suggestion and
 * localizedDescription to KS3Exception.
 */
package com.evtavio.ks3edgewallet.storage.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3DeleteFailedException : KS3Exception(
    description = "Unable to delete data from local storage",
    suggestion = "Verify the StorageItem is correct and try again",
    localizedDescription = "ks3Error_storageError_deleteFailed"
)
