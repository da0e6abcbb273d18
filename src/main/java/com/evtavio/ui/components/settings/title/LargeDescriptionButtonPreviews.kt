/*
 * Holds a composable lambda that shows LargeDescriptionButton with sample text, a vector icon from
 * the drawable resources and a no-op click handler.
 */
package com.evtavio.ui.components.settings.title

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.evtavio.ui.R

val largeDescriptionButtonPreview: @Composable () -> Unit = {
    LargeDescriptionButton(
        title = "Settings",
        description = "Manage your preferences",
        icon = ImageVector.vectorResource(R.drawable.ic_nfid_big),
        onClick = {},
    )
}
