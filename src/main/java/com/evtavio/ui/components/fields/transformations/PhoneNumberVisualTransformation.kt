/*
 * Formats a phone number as the user types by replaying each non-separator character through a
 * libphonenumber as-you-type formatter for the given region, then swapping spaces for dashes and
 * trimming trailing separators. filter calls reformat on every change and turns the two index
 * lists it builds into a Compose offset mapping. One country code, matched by its digits, switches
 * on a fixed split into two digit blocks for numbers of one exact length. The formatter is shared
 * state that reformat clears at the start of each call, so the output depends only on the current
 * text.
 */
package com.evtavio.ui.components.fields.transformations

import android.telephony.PhoneNumberUtils
import android.text.Selection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.evtavio.common.model.Countries
import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/**
 * Formats the phone number input.
 */
class PhoneNumberVisualTransformation(
    phoneNumberUtil: PhoneNumberUtil,
    countryCode: String
) : VisualTransformation {

    /**
     * Keeps state between inputDigit calls. reformat clears it and feeds the whole input again
     * each time.
     */
    private val phoneNumberFormatter: AsYouTypeFormatter =
        phoneNumberUtil.getAsYouTypeFormatter(countryCode)
    /**
     * Only the digits are compared, so a code given with a leading plus still matches.
     */
    private val isPapuaNewGuinea: Boolean =
        countryCode.filter { it.isDigit() } == Countries.COUNTRY_PAPUA_NEW_GUINEA.countryCode.toString()

    override fun filter(text: AnnotatedString): TransformedText {

        // The selection end decides which character the formatter is asked to remember its
        // position for.
        val transformation = reformat(text, Selection.getSelectionEnd(text))
        return TransformedText(
            text = AnnotatedString(transformation.formatted ?: ""),
            offsetMapping = object : OffsetMapping {
                // Offsets are clamped into the list range, so an offset past either end maps to
                // the first or last entry instead of throwing.
                override fun originalToTransformed(offset: Int) =
                    transformation.originalToTransformed[
                            offset.coerceIn(
                                transformation.originalToTransformed.indices
                            )
                    ]

                override fun transformedToOriginal(offset: Int) =
                    transformation.transformedToOriginal[
                            offset.coerceIn(
                                transformation.transformedToOriginal.indices
                            )
                    ]
            }
        )
    }

    private fun reformat(charSequence: CharSequence, cursor: Int): Transformation {
        phoneNumberFormatter.clear()
        val curIndex = cursor - 1

        var formatted: String? = null
        var lastNonSeparator = 0.toChar()
        var firstConvertedCurIndex = 0
        var hasCursor = false

        // Each non-separator is fed one step late, either when the next one appears or after the
        // loop. This means the flag set at index cursor - 1 applies to the last non-separator at
        // or before that index.
        charSequence.forEachIndexed { index, character ->
            if (PhoneNumberUtils.isNonSeparator(character)) {
                if (lastNonSeparator != 0.toChar()) {
                    formatted = getFormattedNumber(lastNonSeparator, hasCursor)
                    hasCursor = false
                }
                lastNonSeparator = character
            }
            if (index == curIndex) {
                hasCursor = true
            }
        }
        if (lastNonSeparator != 0.toChar()) {
            formatted = getFormattedNumber(lastNonSeparator, hasCursor)
        }

        // The formatter output is replaced by a prefix and two blocks only when the digit count
        // equals the prefix length plus eight. Any other length keeps the formatter output.
        if (isPapuaNewGuinea) {
            val digitsOnly = charSequence.filter { it.isDigit() }
            if (digitsOnly.length == Countries.COUNTRY_PAPUA_NEW_GUINEA
                    .countryCode.toString().length +
                PAPUA_NEW_GUINEA_SEVEN_DIGIT_LENGTH + 1
            ) {
                formatted = formatted?.let { candidate ->
                    formatPapuaNewGuineaNumber(candidate)
                }
            }
        }

        // This is null when the input held no non-separator character.
        val formattedText = formatted?.replace(' ', '-')
        if (formattedText != null) {
            // Drop trailing separators
            var trimIndex = formattedText.indexOfLast {
                PhoneNumberUtils.isNonSeparator(it)
            }

            // An output made only of separators becomes the empty string.
            formatted = if (trimIndex >= 0) {
                formattedText.subSequence(0, trimIndex + 1).toString()
            } else {
                ""
            }
        }

        var offset = 0
        val mapOriginalToTransformed = ArrayList<Int>()
        val mapTransformedToOriginal = ArrayList<Int>()
        // Each separator raises offset, so a transformed index maps back by subtracting the
        // separators seen so far. For "12-34", originalToTransformed becomes [0,1,3,4] and
        // transformedToOriginal becomes [0,1,1,2,3].
        formatted?.forEachIndexed { index, char ->
            if (!PhoneNumberUtils.isNonSeparator(char)) {
                offset++
                mapTransformedToOriginal.add(index - offset)
            } else {
                mapOriginalToTransformed.add(index)
                mapTransformedToOriginal.add(index - offset)
            }
        }
        // Appends one past the largest index so the cursor at the end of the text has an entry.
        // For "12-34" this gives [0,1,3,4,5] and [0,1,1,2,3,4]. An empty output yields [0] in both
        // lists.
        mapOriginalToTransformed.add(mapOriginalToTransformed.maxOrNull()?.plus(1) ?: 0)
        mapTransformedToOriginal.add(mapTransformedToOriginal.maxOrNull()?.plus(1) ?: firstConvertedCurIndex)

        return Transformation(formatted, mapOriginalToTransformed, mapTransformedToOriginal)
    }

    private fun getFormattedNumber(lastNonSeparator: Char, hasCursor: Boolean): String {
        return if (hasCursor) {
            // Marks this character so the formatter tracks where it lands in the formatted output.
            phoneNumberFormatter.inputDigitAndRememberPosition(lastNonSeparator)
        } else {
            phoneNumberFormatter.inputDigit(lastNonSeparator)
        }
    }

    /**
     * With prefix P and remainder 12345678, the remainder has more than seven digits, so the first
     * block takes four and the result is "+P 1234 5678", whose spaces are later turned into
     * dashes. A string whose digits do not start with the prefix is returned unchanged.
     */
    private fun formatPapuaNewGuineaNumber(raw: String): String {
        val digitsOnly = raw.filter { it.isDigit() }
        val prefix = Countries.COUNTRY_PAPUA_NEW_GUINEA.countryCode.toString()
        if (!digitsOnly.startsWith(prefix)) return raw

        val remainder = digitsOnly.substring(prefix.length)
        if (remainder.isEmpty()) return "+${Countries.COUNTRY_PAPUA_NEW_GUINEA.countryCode}"

        val firstBlockSize = if (remainder.length > PAPUA_NEW_GUINEA_SEVEN_DIGIT_LENGTH) {
            PAPUA_NEW_GUINEA_FIRST_BLOCK_EIGHT_DIGIT
        } else {
            PAPUA_NEW_GUINEA_FIRST_BLOCK_SEVEN_DIGIT
        }

        val firstBlock = remainder.take(firstBlockSize)
        val secondBlock = remainder.drop(firstBlockSize)

        return buildString {
            if (raw.startsWith('+')) append('+')
            append(prefix)
            append(' ')
            append(firstBlock)
            if (secondBlock.isNotEmpty()) {
                append(' ')
                append(secondBlock)
            }
        }
    }

    private companion object {
        private const val PAPUA_NEW_GUINEA_SEVEN_DIGIT_LENGTH = 7
        private const val PAPUA_NEW_GUINEA_FIRST_BLOCK_SEVEN_DIGIT = 3
        private const val PAPUA_NEW_GUINEA_FIRST_BLOCK_EIGHT_DIGIT = 4
    }

    /**
     * formatted is null when no character was fed to the formatter.
     */
    private data class Transformation(
        val formatted: String?,
        val originalToTransformed: List<Int>,
        val transformedToOriginal: List<Int>
    )
}
