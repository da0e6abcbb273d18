/*
 * Masks and groups digit strings for display. Inputs with fewer than four digits come back
 * unchanged.
 */
package com.evtavio.ui.utils

fun String.formatCardNumber(): String {
    val cleanPan = this.replace("\\D".toRegex(), "")
    if (cleanPan.length < 4) return this

    val lastFourDigits = cleanPan.takeLast(4)
    // For 16 digits this gives (16-1)/4 = 3 star groups, so the result reads "**** **** ****"
    // followed by the last four digits.
    val numberOfStars = (cleanPan.length - 1) / 4
    val stars = List(numberOfStars) { "*".repeat(4) }

    return (stars + lastFourDigits).joinToString(" ")
}

fun String.formatPIDID(): String {
    val cleanPidId = this.replace("\\D".toRegex(), "")
    if (cleanPidId.length < 4) return this

    // Only a run of thirteen digits is split 4-4-5.
    return cleanPidId.replace(Regex("""(\d{4})(\d{4})(\d{5})"""), "$1 $2 $3")
}
