/*
 * Renders one clickable row of a dropdown popup menu: a text label, plus an optional icon pushed
 * to the row's far end. The isFirst and isLast flags add extra top or bottom padding to the row.
 */
package com.evtavio.ui.components.dropdown

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.utils.padding
import com.evtavio.ui.designsystem.PreviewPbTheme

@Composable
fun DropdownPopupMenuItem(
    text: String,
    icon: ImageVector? = null,
    onClick: () -> Unit,
    isFirst: Boolean = false,
    isLast: Boolean = false,
) {
    Row(
        modifier = Modifier
            .padding(
                horizontal = size16,
                top = if (isFirst) {
                    size8
                } else {
                    sizeDefault
                },
                bottom = if (isLast) {
                    size8
                } else {
                    sizeDefault
                }
            )
            .clickable { onClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text
        )
        // With no icon the row holds only the text.
        icon?.let {
            // The weighted Spacer takes all leftover width, so the icon sits at the end whatever
            // the label's length.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                imageVector = it,
                contentDescription = null,
                modifier = Modifier.size(size24),
                tint = Colors.colorScheme.surfaceSecondary
            )
        }
    }
}

@PreviewPbTheme
@Composable
private fun DropdownPopupMenuItemPreview() {
    DropdownPopupMenuItem(
        text = "Item 1",
        icon = ImageVector.vectorResource(R.drawable.ic_play),
        onClick = {}
    )
}
