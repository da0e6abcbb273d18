/*
 * Builds an AnnotatedString from the receiver in which each match of any listed substring gets the
 * given font weight. It scans left to right and copies the plain text between matches unchanged.
 * Any exception gives an empty AnnotatedString.
 */
package com.evtavio.ui.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

fun String.setBoldParts(listBoldTextString: List<String>, fontWeight: FontWeight = FontWeight.W700): AnnotatedString {
    try {
        val builder = AnnotatedString.Builder()
        var i = 0
        var lastStartIndex = 0

        while (i < this.length) {
            var found = false

            for (boldText in listBoldTextString) {
                // At each index the first matching entry in list order wins, and matching is
                // case-sensitive: with ["ab", "abc"] on "abcd" only "ab" is bold. Empty entries
                // are skipped, so i always moves forward.
                if (boldText.isNotEmpty() && this.startsWith(boldText, i, ignoreCase = false)) {
                    val endIndex = i + boldText.length
                    if (i > lastStartIndex) {
                        builder.append(this.substring(lastStartIndex, i))
                    }

                    val styleIndex = builder.pushStyle(SpanStyle(fontWeight = fontWeight))

                    try {
                        builder.append(boldText)
                    } finally {
                        builder.pop(styleIndex)
                    }
                    i = endIndex
                    lastStartIndex = i
                    found = true
                    break
                }
            }
            if (!found) {
                i++
            }
        }

        if (lastStartIndex < this.length) {
            builder.append(this.substring(lastStartIndex))
        }

        return builder.toAnnotatedString()
    } catch (e: Exception) {
        e.toString()
        return AnnotatedString.Builder().toAnnotatedString()
    }
}
