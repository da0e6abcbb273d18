/*
 * Exception thrown by the storage items' decodeData; it passes two fixed messages positionally and
 * a named localizedDescription to KS3Exception.
 */
package com.evtavio.ks3edgewallet.storage.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3StorageDecodingException : KS3Exception(
    "Failed to decode data from storage",
    "Verify the data format and the decoding method used",
    localizedDescription = "ks3Error_storageError_decodingFailed"
)
