package com.evtavio.ks3edgewallet.storage.errors

import com.evtavio.ks3common.error.KS3Exception

/**
 * Thrown when a wallet file is missing; the hint names the NFID to create first.
 */
class KS3WalletNotExistException(
    filePath: String,
    nfid: String
) : KS3Exception(
    message = "The wallet file $filePath doesn’t exists",
    recoverySuggestion = "Make sure to create the wallet for this NFID first: $nfid",
    errorKey = "ks3Error_storageError_walletDoesntExist"
)
