/*
 * Holds one reusable composable lambda that renders PidIdentityAttribute with placeholder title
 * and description, passing the design system's appOrange colour as titleColor.
 */
package com.evtavio.ui.components.document.pidattribute

import androidx.compose.runtime.Composable

import com.evtavio.ui.designsystem.Colors

object ComposableSingletonsPidIdentityAttribute {
    internal val `lambda$-1349872451`: @Composable () -> Unit = {
        PidIdentityAttribute(
            title = "Title",
            description = "Description",
            titleColor = Colors.colorScheme.appOrange
        )
    }
}
