/*
 * Exception for a failed save of a created wallet file, setting only a description.
 */
package com.evtavio.ks3edgewallet.storage.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3StorageFailedSaveWalletFileException : KS3Exception(
    description = "Failed to save created wallet file"
)
