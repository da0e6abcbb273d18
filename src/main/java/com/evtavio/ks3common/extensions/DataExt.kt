/*
 * Time helpers that read the clock as epoch milliseconds and convert to seconds by truncation,
 * plus lenient string-to-Date parsing that yields null on failure.
 */
package com.evtavio.ks3common.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

const val ATTESTATION_FULL_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"

/**
 * Epoch milliseconds do not depend on the calendar's time zone.
 */
fun currentTimeUTC(): Long {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    return calendar.timeInMillis
}

fun currentTimeUTCSeconds(): Long {
    val time = currentTimeUTC()
    // Integer division truncates, e.g. 5999 ms gives 5.
    return time / TimeUnit.SECONDS.toMillis(1L)
}

fun Long.currentTimeUTCSeconds(): Long {
    return TimeUnit.MILLISECONDS.toSeconds(this)
}

fun String.convertToDate(convertFormatTo: String): Date? {
    return try {
        // English locale keeps month and day names stable across device locales.
        val format = SimpleDateFormat(convertFormatTo, Locale.ENGLISH)
        format.parse(this)
    } catch (e: Exception) {
        // Any parse failure yields null rather than throwing.
        null
    }
}

val String.Companion.empty: String
    get() = ""
