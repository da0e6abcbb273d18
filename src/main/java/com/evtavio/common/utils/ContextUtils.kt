/*
 * Pins or releases portrait orientation; on any Context that is not an Activity, both calls do
 * nothing.
 */
package com.evtavio.common.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo

fun Context.lockOrientation() {
    if (this is Activity)
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}

fun Context.unlockOrientation() {
    if (this is Activity)
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
}
