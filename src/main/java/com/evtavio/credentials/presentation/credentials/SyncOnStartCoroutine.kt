package com.evtavio.credentials.presentation.credentials

import com.evtavio.holderservice.EdgeWalletWrapper

/**
 * Syncs the wallet storage on app start and refreshes the push token.
 */
class SyncOnStartCoroutine(
    private val model: CredentialsViewModel
) {
    /**
     * Storage sync finishes before the push token refresh starts; if the sync throws, the refresh
     * never runs.
     */
    suspend operator fun invoke() {
        EdgeWalletWrapper.Storage.syncOnAppStart()
        model.updatePushTokenUseCase()
    }
}
