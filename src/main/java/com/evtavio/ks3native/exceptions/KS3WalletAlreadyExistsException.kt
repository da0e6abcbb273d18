package com.evtavio.ks3native.exceptions

/**
 * Exception for when an attempt to create a wallet file is made, but a file
 * with the provided NFID already exists.
 */
class KS3WalletAlreadyExistsException(
    val filePath: String,
    val nfid: String
) : KS3Exception(
    description = "Wallet file already exists for NFID: $nfid at $filePath",
    suggestion = "Use updateWalletFileContent if you want to update the wallet, or delete it first."
)
