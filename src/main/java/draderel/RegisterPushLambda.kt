package draderel

import com.evtavio.ks3edgewallet.core.KS3Core

class RegisterPushLambda(private val core: KS3Core, private val newToken: String, private val appVersion: String) {

    /**
     * Registers this token and app version with the cloud's push-notifications service.
     */
    suspend operator fun invoke() {
        core.storageManager.registerForPushNotification(newToken, appVersion)
    }
}
