/*
 * Holds a title and a description as string resource ids, to be resolved later.
 */
package com.evtavio.ui.models

import androidx.annotation.StringRes

data class HeaderTextResModel(
    @StringRes val titleStringRes: Int,
    @StringRes val descriptionStringRes: Int,
)
