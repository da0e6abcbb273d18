/*
 * Exception for a missing wallet file; the given file path goes into the description and the NFID
 * into the suggestion.
 */
package com.evtavio.ks3edgewallet.storage.errors

import com.evtavio.ks3common.error.KS3Exception

class KS3WalletNotExistException(
    filePath: String,
    nfid: String
) : KS3Exception(
    description = "The wallet file $filePath doesn’t exists",
    suggestion = "Make sure to create the wallet for this NFID first: $nfid",
    localizedDescription = "ks3Error_storageError_walletDoesntExist"
)
