/*
 * Exception for a failed fetch from local storage, passing two messages positionally and a named
 * localizedDescription to KS3Exception.
 */
package com.evtavio.ks3edgewallet.storage.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3StorageFetchFailedException : KS3Exception(
    "Unable to fetch data from local storage",
    "Verify the StorageItem is correct and ensure the data exists in local storage",
    localizedDescription = "ks3Error_storageError_fetchFailed"
)
