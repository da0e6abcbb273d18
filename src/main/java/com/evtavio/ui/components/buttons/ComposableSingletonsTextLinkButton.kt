/*
 * Stored TextLinkButton sample that pairs a prompt with link text; clicking does nothing.
 */
package com.evtavio.ui.components.buttons

import androidx.compose.runtime.Composable

internal val textLinkButtonContent: @Composable () -> Unit = {
    TextLinkButton(
        text = "Don't have an account?",
        linkText = "Sign up",
        onClick = {},
    )
}
