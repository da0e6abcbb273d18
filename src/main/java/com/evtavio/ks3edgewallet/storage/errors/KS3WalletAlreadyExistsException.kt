/*
 * Exception for a wallet file that already exists; the given file path goes into the description
 * and the NFID into the suggestion.
 */
package com.evtavio.ks3edgewallet.storage.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3WalletAlreadyExistsException(
    filePath: String,
    nfid: String
) : KS3Exception(
    description = "The wallet file $filePath already exists",
    suggestion = "Make sure you have passed a correct NFID: $nfid",
    localizedDescription = "ks3Error_storageError_walletAlreadyExists"
)
