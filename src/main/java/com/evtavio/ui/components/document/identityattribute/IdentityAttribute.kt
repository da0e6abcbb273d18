/*
 * Renders one identity attribute as a row with a leading icon, a title with an optional value
 * below it, and, for selectable models, a trailing toggle switch. The composable only reads the
 * model. The switch's checked state comes from isSelected, and each toggle is reported back
 * through onSelectedChanged together with the model it belongs to. The three previews cover a
 * plain row, a selected row and an unselected row that has no value.
 */
package com.evtavio.ui.components.document.identityattribute

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.ToggleSwitch
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size8

/**
 * The modifier applies only to the outer Row. When onSelectedChanged is null, toggling the switch
 * is not reported to anyone.
 */
@Composable
fun IdentityAttribute(
    modifier: Modifier = Modifier,
    identityAttributeUIModel: IdentityAttributeUIModel,
    onSelectedChanged: ((IdentityAttributeUIModel, Boolean) -> Unit)? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null customIcon falls back to the bundled document drawable, and the primary tint
        // applies to either icon. The null contentDescription makes the icon decorative for
        // accessibility services.
        Icon(
            imageVector = identityAttributeUIModel.customIcon ?: ImageVector.vectorResource(R.drawable.ic_document_large),
            contentDescription = null,
            modifier = Modifier.size(size40),
            tint = Colors.colorScheme.primary
        )
        // weight(1f) gives the text column whatever width the icon and switch leave free. Long
        // titles and values therefore ellipsize after two lines instead of pushing the switch out
        // of the row.
        Column(
            modifier = Modifier.weight(1f).padding(start = size8),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = identityAttributeUIModel.title,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.titleMedium,
            )

            // When value is null the title stands alone, so the row has no empty second line.
            if (identityAttributeUIModel.value != null) {
                Text(
                    text = identityAttributeUIModel.value,
                    modifier = Modifier.padding(top = size2),
                    color = Colors.colorScheme.textSecondary,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
        }

        // Non-selectable rows never show a switch, so their isSelected and onSelectedChanged have
        // no effect.
        if (identityAttributeUIModel.isSelectable) {
            // The whole model is passed with the new state so that a caller rendering many rows
            // can tell which attribute changed.
            ToggleSwitch(
                modifier = Modifier.padding(start = size4),
                isChecked = identityAttributeUIModel.isSelected,
                onCheckedChange = {
                    onSelectedChanged?.invoke(identityAttributeUIModel, it)
                }
            )
        }
    }
}

@Preview
@Composable
private fun IdentityAttributePreview() {
    IdentityAttribute(
        modifier = Modifier.fillMaxWidth(),
        identityAttributeUIModel = IdentityAttributeUIModel(
            title = "Name",
            value = "John Doe",
            isSelectable = false,
        )
    )
}

@Preview
@Composable
private fun IdentityAttributeSelectableSelectedPreview() {
    IdentityAttribute(
        modifier = Modifier.fillMaxWidth(),
        identityAttributeUIModel = IdentityAttributeUIModel(
            title = "Gender",
            value = "Male",
            isSelectable = true,
            isSelected = true,
        )
    )
}

/**
 * A null value here exercises the title-only layout together with an unchecked switch.
 */
@Preview
@Composable
private fun IdentityAttributeSelectableUnselectedPreview() {
    IdentityAttribute(
        modifier = Modifier.fillMaxWidth(),
        identityAttributeUIModel = IdentityAttributeUIModel(
            title = "Nationality",
            value = null,
            isSelectable = true,
            isSelected = false,
        )
    )
}
