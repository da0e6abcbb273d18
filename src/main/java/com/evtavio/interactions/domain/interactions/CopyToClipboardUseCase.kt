/*
 * Copies a string to the system clipboard as plain text, using the application context.
 */
package com.evtavio.interactions.domain.interactions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class CopyToClipboardUseCase @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * The clipboard service is looked up on the first invoke, not at construction.
     */
    private val clipboard: ClipboardManager by lazy { context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }

    suspend operator fun invoke(text: String) {
        // The text is also used as the clip label.
        val clip = ClipData.newPlainText(text, text)
        clipboard.setPrimaryClip(clip)
    }
}
