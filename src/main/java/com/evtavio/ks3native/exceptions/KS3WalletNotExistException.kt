/*
 * Exception holding a wallet file path and NFID, with its description and suggestion built from
 * both.
 */
package com.evtavio.ks3native.exceptions

class KS3WalletNotExistException(
    val filePath: String,
    val nfid: String
) : KS3Exception(
    description = "Wallet file does not exist for NFID: $nfid at $filePath",
    suggestion = "Make sure to create the wallet for this NFID first."
)
