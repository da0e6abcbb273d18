package com.evtavio.common.utils

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher

/**
 * Opens the system chooser over the e-mail apps, with the address, subject and text filled in. The
 * launcher's callback runs when the user comes back, whether or not a mail was sent.
 */
fun openChooserForShareEmail(
    title: String,
    subject: String,
    message: String,
    launcher: ActivityResultLauncher<Intent>,
    email: String
) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(email))).apply {
        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, message)
    }
    launcher.launch(Intent.createChooser(intent, title))
}

/**
 * Opens the system chooser over the SMS apps, addressed to the phone number with the text filled in.
 */
fun openChooserForShareSms(
    title: String,
    message: String,
    launcher: ActivityResultLauncher<Intent>,
    phoneNumber: String
) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phoneNumber))).apply {
        putExtra("sms_body", message)
    }
    launcher.launch(Intent.createChooser(intent, title))
}
