/*
 * Holds resource IDs for a settings section's title, description and optional icon, which defaults
 * to null.
 */
package com.evtavio.ui.components.settings.section

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class SettingSectionUIModel(
    @StringRes val titleResId: Int,
    @StringRes val descriptionResId: Int,
    @DrawableRes val iconResId: Int? = null,
)
