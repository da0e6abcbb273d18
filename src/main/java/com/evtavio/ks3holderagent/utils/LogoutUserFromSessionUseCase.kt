package com.evtavio.ks3holderagent.utils

import com.evtavio.holderservice.EdgeWalletWrapper
import javax.inject.Inject

/**
 * Ends the logged-in session (the wallet stays): the next screen is the login, which starts a new login flow.
 */
class LogoutUserFromSessionUseCase @Inject constructor() {
    operator fun invoke() {
        EdgeWalletWrapper.LoginFlow.clear()
    }
}
