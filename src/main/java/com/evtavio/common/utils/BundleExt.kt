/*
 * Gives Bundle and Intent one typed way to read a Parcelable, switching on the API level. From API
 * 33 the class-checked overloads receive T::class.java, which is why T is reified. Older levels
 * use the deprecated untyped getters, with T inferred from the return type.
 */
package com.evtavio.common.utils

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(identifierParameter: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(identifierParameter, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(identifierParameter)
    }
}

inline fun <reified T : Parcelable> Intent.getParcelableCompat(identifierParameter: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(identifierParameter, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra(identifierParameter)
    }
}
