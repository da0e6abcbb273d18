/*
 * Applies an app-specific locale from a language tag string. It uses the platform LocaleManager on
 * Android 13 and later, and the AppCompat per-app locale API on earlier versions.
 */
package com.evtavio.more.domain

import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AppLocaleManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    fun changeLanguage(languageCode: String) {
        when{
            // Android 13+ (API 33+)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                // If the LocaleManager service is unavailable, the safe call skips the change
                // silently; the string may hold several comma-separated tags.
                context.getSystemService(LocaleManager::class.java)
                    ?.applicationLocales = LocaleList.forLanguageTags(languageCode)
            }
            else -> {
                // Legacy support for older APIs
                AppCompatDelegate.setApplicationLocales(
                    LocaleListCompat.forLanguageTags(languageCode)
                )
            }
        }
    }
}
