/*
 * Receives Firebase Cloud Messaging callbacks and passes new registration tokens and data payloads
 * to listeners held in the companion object. On creation it registers a high-importance
 * notification channel, with vibration and public lockscreen visibility, whose id and name come
 * from string resources. The listeners are shared by the whole process and are null until set, so
 * a token or message that arrives before registration is only logged and then dropped.
 */
package com.evtavio.common.utils.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.evtavio.common.R
import com.evtavio.common.utils.Logger
import javax.inject.Inject

class PushMessagingService @Inject constructor() : FirebaseMessagingService() {

    override fun onCreate() {
        super.onCreate()
        Logger.d("FCM: PushMessagingService onCreate")
        configureNotificationChannel()
    }

    companion object {
        /**
         * Each setter replaces the previous listener and does not add to it, so only the most
         * recently set listener is called.
         */
        var onTokenUpdate: ((String) -> Unit)? = null
        var onPushReceived: ((Map<String, String>) -> Unit)? = null

        /**
         * The property onTokenUpdate already generates a JVM setter named setOnTokenUpdate with
         * the same signature, so this function is renamed for Java to avoid a declaration clash.
         */
        @JvmName("updateOnTokenUpdate")
        fun setOnTokenUpdate(listener: (String) -> Unit) {
            onTokenUpdate = listener
        }

        @JvmName("updateOnPushReceived")
        fun setOnPushReceived(listener: (Map<String, String>) -> Unit) {
            onPushReceived = listener
        }
    }

    private fun configureNotificationChannel() {
        val channelID = getString(R.string.default_notification_channel_id)
        val channelName = getString(R.string.default_notification_channel_name)

        // NotificationChannel exists only from API 26, so on older devices no channel is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                channelID,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                enableVibration(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            val notificationManager = NotificationManagerCompat.from(this)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.e("FCM: onNewToken: $token")
        onTokenUpdate?.invoke(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Logger.e("FCM: On message received: ${message.data}")

        // The catch keeps an exception thrown by the listener from escaping onMessageReceived, and
        // only logs it.
        try {
            val messageData = message.data

            onPushReceived?.invoke(messageData)

        } catch (e: Exception) {
            Logger.e("FCM: RemoteMessage parsing error: $e")
        }
    }
}
