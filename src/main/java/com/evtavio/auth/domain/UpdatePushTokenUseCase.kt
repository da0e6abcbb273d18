/*
 * Fetches the Firebase Cloud Messaging registration token asynchronously and passes it to the
 * wallet's push-notification registration, while failures and cancellation are only logged.
 */
package com.evtavio.auth.domain

import com.google.firebase.messaging.FirebaseMessaging
import com.evtavio.common.utils.Logger
import com.evtavio.holderservice.EdgeWalletWrapper
import javax.inject.Inject

class UpdatePushTokenUseCase @Inject constructor() {
    /**
     * Returns at once, because registration happens later in the Task callback, so callers cannot
     * tell whether it succeeded.
     */
    operator fun invoke() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            // An unsuccessful task logs its exception and stops here, so registration is never
            // attempted without a token.
            if (!it.isSuccessful) {
                Logger.e("UpdatePushTokenUseCase: Fetching FCM registration token failed: ${it.exception}")
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            it.result.also { token ->
                Logger.e("UpdatePushTokenUseCase: getToken: received")
                EdgeWalletWrapper.PushNotification.registerForPushNotification(token)
            }
        }.addOnFailureListener {
            Logger.e("UpdatePushTokenUseCase: Failed to fetch FCM token: ${it.message}")
        }.addOnCanceledListener {
            Logger.e("UpdatePushTokenUseCase: Fetching FCM token was canceled")
        }
    }
}
