package com.evtavio.holderservice

/**
 * Navigates to move back in the current wallet transfer flow.
 *
 */
suspend fun walletTransferGoBack() {
    // Does nothing when no transfer handler is set, raising no error.
    EdgeWalletWrapper.walletTransferHandler?.moveBack()
}
