/*
 * Looks up string and plural resources through the application Context that Hilt injects.
 */
package com.evtavio.common.utils

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class StringResourceProvider @Inject constructor(
    @ApplicationContext private val applicationContext: Context) {

    fun getString(@StringRes resId: Int): String = applicationContext.getString(resId)

    fun getString(@StringRes resId: Int, vararg args: String?): String =
        applicationContext.getString(resId, *args)

    /**
     * No format arguments are passed, so placeholders in the plural text are left unfilled.
     */
    fun getPluralString(@PluralsRes resId: Int, quantity: Int): String =
        applicationContext.resources.getQuantityString(resId, quantity)
}
