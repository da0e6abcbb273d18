/*
 * Carries what one issuer row displays: the id, the name, an optional logo address and a selection
 * flag that is declared var and defaults to false.
 */
package com.evtavio.ui.components.document.pid

data class PIDIssuerUIModel(
    val id: String,
    val name: String,
    val logoUrl: String?,
    var isSelected: Boolean = false,
) {
    companion object {
        val demo1 = PIDIssuerUIModel(
            id = "1",
            name = "Organization Name",
            logoUrl = "https://play-lh.googleusercontent.com/tx1qrpGe0b6uBTadJqLqF64_HW-ehqnH_00J5L5CxjtDPu84eDgnDvSD5d9OTHe3Suw",
            isSelected = true,
        )

        /**
         * Uses the same id, name and logo as demo1 with selection off, so the two differ only in
         * isSelected.
         */
        val demo2 = PIDIssuerUIModel(
            id = "1",
            name = "Organization Name",
            logoUrl = "https://play-lh.googleusercontent.com/tx1qrpGe0b6uBTadJqLqF64_HW-ehqnH_00J5L5CxjtDPu84eDgnDvSD5d9OTHe3Suw",
            isSelected = false,
        )
    }
}
