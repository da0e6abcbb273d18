package com.evtavio.ui.components.buttons

import androidx.compose.runtime.Composable

/**
 * Body and action text are passed separately; onClick is a no-op.
 */
internal val textLinkButtonContent: @Composable () -> Unit = {
    TextLinkButton(
        bodyText = "Don't have an account?",
        actionText = "Sign up",
        onClick = {},
    )
}
