/*
 * Describes a button attached to a chat message, with ButtonStyle.Regular unless another style is
 * given.
 */
package com.evtavio.ui.components.chat.message

import com.evtavio.ui.components.buttons.ButtonStyle

data class MessageButtonUIModel(
    val id: String,
    val title: String,
    val buttonStyle: ButtonStyle = ButtonStyle.Regular
)
