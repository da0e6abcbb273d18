/*
 * Exception for an unsupported item type, carrying a fixed description and localizedDescription
 * but no suggestion.
 */
package com.evtavio.ks3edgewallet.storage.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3StorageUnsupportedItemTypeException : KS3Exception(
    description = "Provided item type is not supported",
    localizedDescription = "ks3Error_storageError_unsupportedItemType"
)
