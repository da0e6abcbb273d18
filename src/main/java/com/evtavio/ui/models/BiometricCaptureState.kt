/*
 * Models the capture screen's states, and only Capturing carries a message, given either as a
 * resource id or as a ready string.
 */
package com.evtavio.ui.models

import android.content.Context
import androidx.annotation.StringRes

sealed class BiometricCaptureState {
    data object None : BiometricCaptureState()

    data object Error : BiometricCaptureState()

    data object Captured : BiometricCaptureState()

    data class Capturing(
        @StringRes val messageResId: Int? = null,
        val messageString: String? = null,
    ) : BiometricCaptureState() {
        /**
         * A set messageString takes priority over messageResId, and with neither set this returns
         * an empty string.
         */
        fun getMessage(context: Context): String = if (messageString == null && messageResId != null) {
            context.getString(messageResId)
        } else {
            messageString.orEmpty()
        }
    }
}
