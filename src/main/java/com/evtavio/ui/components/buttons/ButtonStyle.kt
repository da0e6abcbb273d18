package com.evtavio.ui.components.buttons

/** How a button is filled and outlined; PrimaryButton and SecondaryButton map each to colours. */
sealed class ButtonStyle {
    data object Regular : ButtonStyle()
    data object RegularSecondary : ButtonStyle()
    data object RegularOutlined : ButtonStyle()
    data object RegularOutlinedLight : ButtonStyle()
    data object Error : ButtonStyle()
    data object ErrorOutlined : ButtonStyle()
    data object Inactive : ButtonStyle()
    data object InactiveOutlined : ButtonStyle()

    /** A label-only button; [isRed] draws it in the error colour. */
    data class Text(val isRed: Boolean = false) : ButtonStyle()

    companion object {
        /** Styles drawn with a border and no fill. */
        fun isOutline(style: ButtonStyle): Boolean =
            style == RegularOutlined || style == RegularOutlinedLight || style == ErrorOutlined || style == InactiveOutlined
    }
}
