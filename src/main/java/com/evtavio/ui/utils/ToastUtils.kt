/*
 * Shows a short toast from the receiver Context, given either a string resource id or a ready
 * message.
 */
package com.evtavio.ui.utils

import android.content.Context
import android.widget.Toast

fun Context.showToast(messageResId: Int) {
    Toast.makeText(this, getString(messageResId), Toast.LENGTH_SHORT).show()
}
fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
