/*
 * Holds one reusable composable lambda showing CoopIdentityAttribute with placeholder title and
 * description in its default SMALL style.
 */
package com.evtavio.ui.components.document.pidattribute

import androidx.compose.runtime.Composable

object ComposableSingletonsCoopIdentityAttribute {
    internal val `lambda$-125430995`: @Composable () -> Unit = {
        CoopIdentityAttribute(
            title = "Title",
            description = "Description"
        )
    }
}
