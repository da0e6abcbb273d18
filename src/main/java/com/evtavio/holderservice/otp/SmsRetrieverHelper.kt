/*
 * Catches an incoming SMS through the Play services SMS User Consent flow and pulls a numeric code
 * out of it. The caller registers the receiver and starts consent. The receiver then hands back a
 * consent intent, which the host must launch. The host passes that activity's result data to
 * handleConsentResult, which extracts the code and calls onOtpReceived. unregisterReceiver
 * releases the stored receiver when listening ends.
 */
package com.evtavio.holderservice.otp

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.evtavio.common.utils.Logger
import java.util.regex.Pattern

class SmsRetrieverHelper(
    private val context: Context,
    private val onOtpReceived: (String) -> Unit,
    private val onConsentRequired: (Intent) -> Unit
) {

    private var smsReceiver: BroadcastReceiver? = null

    @SuppressLint("TaskMainThread")
    fun startSmsUserConsent() {
        val client = SmsRetriever.getClient(context)
        // A null sender means messages from any sender are considered.
        client.startSmsUserConsent(null)
            .addOnSuccessListener {
                Logger.d("SMS User Consent started successfully")
            }
            .addOnFailureListener {
                Logger.d("Failed to start SMS User Consent ${it.message}")
            }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun registerReceiver() {
        smsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Logger.d("Broadcast received: ${intent?.action}")
                if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
                    val extras = intent.extras
                    // A missing or non-Status extra makes status null, which falls to the
                    // unhandled branch.
                    val status = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
                    Logger.d("Status code: ${status?.statusCode}")
                    when (status?.statusCode) {
                        CommonStatusCodes.SUCCESS -> {
                            val consentIntent =
                                extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                            if (consentIntent != null) {
                                Logger.d("Consent intent received!")
                                // The consent intent cannot be handled here; the host has to
                                // launch it so the user can approve sharing the message.
                                onConsentRequired(consentIntent)
                            } else {
                                Logger.d("Consent intent is null!")
                            }
                        }
                        CommonStatusCodes.TIMEOUT -> Logger.d("Timeout waiting for SMS")
                        else -> Logger.d("Unhandled status: ${status?.statusCode}")
                    }
                }
            }
        }

        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // The broadcast comes from Play services, so the receiver is exported but limited to
        // senders holding SmsRetriever.SEND_PERMISSION.
        ContextCompat.registerReceiver(
            context,
            smsReceiver,
            filter,
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    fun unregisterReceiver() {
        smsReceiver?.let {
            try {
                context.unregisterReceiver(it)
                // The field is cleared only after a successful unregister; if the call throws, the
                // reference is kept and the error is only logged.
                smsReceiver = null
            } catch (e: Exception) {
                Logger.d("Error unregistering receiver ${e.message}")
            }
        }
    }

    fun extractOtp(message: String): String? {
        // Returns the first run of 4 to 8 digits standing alone as a word. "Code 482913, expires
        // in 10 min" gives "482913", while a 9-digit run such as 123456789 matches nothing,
        // because no word boundary follows its eighth digit.
        val matcher = Pattern.compile("\\b\\d{4,8}\\b").matcher(message)
        return if (matcher.find()) matcher.group(0) else null
    }

    fun handleConsentResult(data: Intent?) {
        val message = data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
        if (message != null) {
            Logger.d("SMS Message received")
            extractOtp(message)?.let {
                onOtpReceived(it)
            }
        }
    }
}
