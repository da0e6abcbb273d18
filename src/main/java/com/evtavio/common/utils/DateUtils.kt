/*
 * Formats, parses and compares dates with SimpleDateFormat. Epoch numbers and Date values become
 * English-locale strings, and strings are parsed back. Year/month/day strings are reformatted for
 * display in Gregorian, Ethiopian and other layouts, with a new formatter built on every call. The
 * string converters catch any failure and return null, except formatPNGDate, which returns its
 * input unchanged.
 */
package com.evtavio.common.utils

import android.text.format.DateUtils

import com.ibm.icu.util.EthiopicCalendar
import com.ibm.icu.util.TimeZone
import com.ibm.icu.util.ULocale

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

const val SIMPLE_DATE_FORMAT = "dd MMM, yyyy"
const val CUSTOM_MESSAGE_DATE_TIME_FORMAT = "EEEE, MMMM dd, yyyy 'at' hh:mm:ss a zzzz"
const val ATTESTATION_FULL_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"

const val MINUTE_SECOND_FORMAT = "mm:ss"

const val CHAT_HEADER_TIME_FORMAT = "MMM dd, yyyy"
const val TIME_FORMAT = "HH:mm"

fun Long.formatted(format: String = SIMPLE_DATE_FORMAT): String {
    // Values under ten billion are treated as seconds and scaled, so 1_700_000_000 becomes
    // 1_700_000_000_000 ms, while a value already in milliseconds passes through unchanged.
    val milliseconds = if (this < 10_000_000_000L) {
        this * 1000
    } else {
        this
    }
    return SimpleDateFormat(format, Locale.ENGLISH).format(Date(milliseconds))
}

fun String.convertToDate(convertFormatFrom: String): Date? {
    return try {
        SimpleDateFormat(convertFormatFrom, Locale.ENGLISH).parse(this)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun Date.formatted(format: String = SIMPLE_DATE_FORMAT): String {
    return SimpleDateFormat(format, Locale.ENGLISH).format(this)
}

fun Date.isToday(): Boolean {
    return DateUtils.isToday(this.time)
}

fun Date.isYesterday(): Boolean {
    // Adding one day to a date from yesterday lands on today, so isToday on the shifted time
    // answers the question.
    val yesterday = this.time + DateUtils.DAY_IN_MILLIS
    return DateUtils.isToday(yesterday)
}

//region Dates Conversion [formatPIDDateToDisplayOnCard, pidDateToEthiopianDate]

const val INPUT_PID_DATE_FORMAT = "yyyy/MM/dd"
const val OUTPUT_PID_DATE_FORMAT = "dd/MM/yyyy"

const val INPUT_PNG_DATE_FORMAT = "yyyy/MM/dd"
const val OUTPUT_PNG_DATE_FORMAT = "dd MMM yyyy"

const val INPUT_DNI_DATE_FORMAT = "yyyy/MM/dd"
const val OUTPUT_DNI_DATE_FORMAT = "dd-MM-yyyy"


/**
 * Returns "ethiopian | gregorian" only when both conversions succeed; if either fails, the result
 * is null.
 */
fun String.formatPIDDateToDisplayOnCard(): String? {
    val ethiopianFormat = this.pidDateToEthiopianDate()
    val gregorianFormat = this.formatPIDDateToGregorian()
    if (ethiopianFormat != null && gregorianFormat != null) {
        return "$ethiopianFormat | $gregorianFormat"
    }
    return null
}

fun String.pidDateToEthiopianDate(): String? {
    return try {
        val ethiopianTimeZone = TimeZone.getTimeZone("Africa/Addis_Ababa")
        val ethiopianLocale = ULocale("am_ET")
        // Parsing in the same zone the Ethiopic calendar reads in keeps the instant on the same
        // day in both.
        val gregorianTimeZone = java.util.TimeZone.getTimeZone("Africa/Addis_Ababa")

        val inputSdf = SimpleDateFormat(INPUT_PID_DATE_FORMAT, Locale.getDefault()).apply {
            timeZone = gregorianTimeZone
        }
        val utilDate = inputSdf.parse(this)
            ?: throw IllegalArgumentException("Invalid date format")

        val ethiopianCal = EthiopicCalendar(ethiopianTimeZone, ethiopianLocale).apply {
            time = utilDate
        }

        val day = ethiopianCal.get(EthiopicCalendar.DAY_OF_MONTH)
        // ICU months are zero-based, so 1 is added to show the first month as 01.
        val month = ethiopianCal.get(EthiopicCalendar.MONTH) + 1
        val year = ethiopianCal.get(EthiopicCalendar.YEAR)

        // The output pattern is filled by plain text replacement rather than a formatter, with day
        // and month zero-padded, so day 5 and month 1 become 05 and 01.
        OUTPUT_PID_DATE_FORMAT
            .replace("dd", day.toString().padStart(2, '0'))
            .replace("MM", month.toString().padStart(2, '0'))
            .replace("yyyy", year.toString())
    } catch (e: Exception) {
        null
    }
}


fun String.formatPIDDateToGregorian(locale: Locale = Locale.getDefault()): String? {
    return try {
        val inputSdf = SimpleDateFormat(INPUT_PID_DATE_FORMAT, locale)
        val outputSdf = SimpleDateFormat(OUTPUT_PID_DATE_FORMAT, locale)
        inputSdf.parse(this)?.let { outputSdf.format(it) }
    } catch (e: Exception) {
        null
    }
}


fun String.formatDNIDate(locale: Locale = Locale.getDefault()): String? {
    return try {
        val inputSdf = SimpleDateFormat(INPUT_DNI_DATE_FORMAT, locale)
        val outputSdf = SimpleDateFormat(OUTPUT_DNI_DATE_FORMAT, locale)
        inputSdf.parse(this)?.let { outputSdf.format(it) }
    } catch (e: Exception) {
        null
    }
}

fun String.formatPNGDate(locale: Locale = Locale.getDefault()): String? {
    return try {
        val inputSdf = SimpleDateFormat(INPUT_PNG_DATE_FORMAT, locale)
        val outputSdf = SimpleDateFormat(OUTPUT_PNG_DATE_FORMAT, locale)
        inputSdf.parse(this)?.let { outputSdf.format(it) }
    } catch (e: Exception) {
        // Unlike its sibling functions, a parse failure here returns the original string, so
        // callers see the raw text instead of null.
        this
    }
}

fun Date.isBeforeMinutesAgo(minutes: Int): Boolean {
    Logger.d("date is ${this}")
    Logger.d("current time in millis ${System.currentTimeMillis()}")
    // The cutoff is now minus the given minutes, so with minutes = 30 a date more than 30 minutes
    // old returns true, and a date exactly at the cutoff returns false.
    val thirtyMinutesInMillis = TimeUnit.MINUTES.toMillis(minutes.toLong())
    val thirtyMinutesAgo = System.currentTimeMillis() - thirtyMinutesInMillis
    Logger.d("$minutes minutes ago is $thirtyMinutesAgo")
    return this.time < thirtyMinutesAgo
}
//endregion
