package com.evtavio.ui.components.fields.transformations

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows the raw input through [mask]: each '#' takes the next typed character, any other mask character is
 * shown as is between them ("##/##" shows "1234" as "12/34"). Mask characters after the last typed one are
 * not shown.
 */
class MaskVisualTransformation(val mask: String) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val out = StringBuilder()
        // originalToTransformed[i] is where raw character i lands in the shown text.
        val originalToTransformed = IntArray(text.length + 1)
        var raw = 0
        for (m in mask) {
            if (raw >= text.length) break
            if (m == '#') {
                originalToTransformed[raw] = out.length
                out.append(text[raw])
                raw++
            } else {
                out.append(m)
            }
        }
        // Input longer than the mask is shown after it.
        while (raw < text.length) {
            originalToTransformed[raw] = out.length
            out.append(text[raw])
            raw++
        }
        originalToTransformed[text.length] = out.length
        val shown = out.toString()
        return TransformedText(AnnotatedString(shown), object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int =
                originalToTransformed[offset.coerceIn(0, text.length)]

            override fun transformedToOriginal(offset: Int): Int {
                val target = offset.coerceIn(0, shown.length)
                var original = 0
                while (original < text.length && originalToTransformed[original] < target) original++
                return original
            }
        })
    }
}
