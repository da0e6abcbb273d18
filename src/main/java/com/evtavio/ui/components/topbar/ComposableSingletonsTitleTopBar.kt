/*
 * Builds fixed sample TitleTopBar layouts, all titled "Interactions" with size20 padding on every
 * side. They differ only in which optional action slots hold size40 icon buttons: none, only
 * actionButton1, only actionButton2, or both. Each button is its own lambda with a no-op onClick,
 * and each bar lambda refers to its buttons by field.
 */
package com.evtavio.ui.components.topbar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.graphics.vector.ImageVector

import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.IconButton
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size40

// Shared composable content for the TitleTopBar previews.
@Suppress("TopLevelPropertyNaming")
internal object ComposableSingletonsTitleTopBar {
    /**
     * No action buttons are passed, so both slots fall back to TitleTopBar's defaults.
     */
    @JvmField
    val titleOnlyTopBar: @Composable () -> Unit = {
        TitleTopBar(
            title = "Interactions",
            modifier = Modifier.padding(size20),
        )
    }

    /**
     * A size40 square Add icon whose contentDescription "Add" is what screen readers announce.
     */
    @JvmField
    val leftAddButton: @Composable () -> Unit = {
        IconButton(
            modifier = Modifier.size(size40),
            icon = Icons.Default.Add,
            contentDescription = "Add",
            onClick = {},
        )
    }

    /**
     * Only actionButton1 is set, so actionButton2 keeps its default.
     */
    @JvmField
    val topBarWithLeftContent: @Composable () -> Unit = {
        TitleTopBar(
            title = "Interactions",
            modifier = Modifier.padding(size20),
            actionButton1 = leftAddButton,
        )
    }

    @JvmField
    val rightAddButton: @Composable () -> Unit = {
        IconButton(
            modifier = Modifier.size(size40),
            icon = Icons.Default.Add,
            contentDescription = "Add",
            onClick = {},
        )
    }

    /**
     * Only actionButton2 is set, the mirror case of topBarWithLeftContent.
     */
    @JvmField
    val topBarWithRightContent: @Composable () -> Unit = {
        TitleTopBar(
            title = "Interactions",
            modifier = Modifier.padding(size20),
            actionButton2 = rightAddButton,
        )
    }

    @JvmField
    val bothSidesAddButton: @Composable () -> Unit = {
        IconButton(
            modifier = Modifier.size(size40),
            icon = Icons.Default.Add,
            contentDescription = "Add",
            onClick = {},
        )
    }

    /**
     * vectorResource loads the ic_users drawable from this module's R class and can only run
     * during composition, which is why it sits inside the lambda body.
     */
    @JvmField
    val usersButton: @Composable () -> Unit = {
        IconButton(
            modifier = Modifier.size(size40),
            icon = ImageVector.vectorResource(R.drawable.ic_users),
            contentDescription = "Users",
            onClick = {},
        )
    }

    /**
     * Fills both slots, pairing the Add icon in actionButton1 with the Users icon in
     * actionButton2.
     */
    @JvmField
    val topBarWithBothSides: @Composable () -> Unit = {
        TitleTopBar(
            title = "Interactions",
            modifier = Modifier.padding(size20),
            actionButton1 = bothSidesAddButton,
            actionButton2 = usersButton,
        )
    }
}
