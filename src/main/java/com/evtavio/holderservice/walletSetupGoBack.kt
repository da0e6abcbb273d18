package com.evtavio.holderservice

/**
 * Navigates to move back in the current wallet set up flow.
 *
 */
suspend fun walletSetupGoBack() {
    // Does nothing when no setup handler is set, raising no error.
    EdgeWalletWrapper.walletSetupHandler?.moveBack()
}
