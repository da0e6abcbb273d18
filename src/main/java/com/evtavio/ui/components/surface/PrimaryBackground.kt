/*
 * Wraps screen content in a LinesBackground padded for the on-screen keyboard, then lays it out as
 * a top-aligned, horizontally centered column or a start-aligned, vertically centered row, chosen
 * by layoutType.
 */
package com.evtavio.ui.components.surface

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.utils.applyIf

@Composable
fun PrimaryBackground(
    modifier: Modifier = Modifier,
    layoutType: LayoutType = LayoutType.COLUMN,
    showLinesBackground: Boolean = true,
    blockScroll: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Only the outer background gets the caller's modifier plus imePadding; the inner Column and
    // Row start from a fresh Modifier.
    LinesBackground(
        modifier.imePadding(),
        showLinesBackground
    ) {
        when (layoutType) {
            LayoutType.COLUMN -> Column(
                modifier = Modifier.applyIf(!blockScroll) {
                    // The remembered state keeps the scroll position across recompositions.
                    verticalScroll(rememberScrollState())
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                content()
            }

            LayoutType.ROW -> Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                content()
            }
        }
    }
}

/**
 * Uses all defaults: column layout, lines shown, scrolling on.
 */
@Preview("Primary Background", widthDp = 125, heightDp = 200)
@Composable
private fun PrimaryBackgroundPreview() {
    PreviewTheme {
        PrimaryBackground {
            Box(modifier = Modifier.size(100.dp))
        }
    }
}
