package draderel

import com.evtavio.ks3edgewallet.core.KS3Core

class RegisterPushLambda(private val core: KS3Core, private val pushToken: String, private val deviceId: String) {

    /**
     * Registers this token and device id with the notifications handler's push service.
     */
    suspend operator fun invoke() {
        val handler = core.notificationsHandler
        handler.pushService.registerForPushNotification(pushToken, deviceId)
    }
}
