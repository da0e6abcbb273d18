package com.evtavio.ui.components.fields

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Defines what the icon at the end of input box does
 */
sealed class TextFieldIconBehavior {
    data object None : TextFieldIconBehavior()
    data object HideShow : TextFieldIconBehavior()
    data class Clear(val onClick: () -> Unit) : TextFieldIconBehavior()
    /**
     * onClick defaults to null here, while Clear requires its handler.
     */
    data class Icon(val icon: ImageVector, val onClick: (() -> Unit)? = null)
        : TextFieldIconBehavior()
}
