/*
 * Clamps a Float into 0..1; NaN passes through unchanged because both comparisons are false.
 */
package com.evtavio.common.utils

fun Float.normalized(): Float {
    if (this > 1f) return 1f
    if (this < 0f) return 0f
    return this
}
