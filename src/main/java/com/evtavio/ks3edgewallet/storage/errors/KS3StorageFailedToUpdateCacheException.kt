/*
 * Exception for a failed cache update, carrying a fixed description and localizedDescription but
 * no suggestion.
 */
package com.evtavio.ks3edgewallet.storage.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3StorageFailedToUpdateCacheException : KS3Exception(
    description = "Unable to update data in cache",
    localizedDescription = "ks3Error_storageError_updateFailed"
)
