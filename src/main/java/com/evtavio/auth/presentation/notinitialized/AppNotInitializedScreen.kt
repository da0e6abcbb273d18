/*
 * Draws a full-screen message on the primary background: a logo bar on top and, below it, a card
 * holding an info box with an image, title and description from resources. The caller's padding
 * values are read only for their top and bottom insets, which are added to fixed gaps around the
 * logo bar and the card.
 */
package com.evtavio.auth.presentation.notinitialized

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.R
import com.evtavio.ui.components.info.InfoBox
import com.evtavio.ui.components.surface.PrimaryBackground
import com.evtavio.ui.components.surface.PrimaryCard
import com.evtavio.ui.components.topbar.LogoTopBar
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.size32
import com.evtavio.ui.utils.padding

@Composable
fun AppNotInitializedScreen(paddingValues: PaddingValues) {
    PrimaryBackground {
        // The caller's top inset is added to the fixed size32 gap so the logo clears whatever
        // occupies the top edge; a zero inset leaves just size32.
        val topPadding = paddingValues.calculateTopPadding() + size32
        LogoTopBar(Modifier.padding(horizontal = size20, top = topPadding, bottom = size32), false)
        // The bottom gap likewise adds the caller's bottom inset to size20, keeping the card clear
        // of the bottom edge.
        PrimaryCard(
            modifier = Modifier.padding(
                horizontal = size20,
                bottom = (paddingValues.calculateBottomPadding() + size20)
            )
        ) {
            InfoBox(
                modifier = Modifier.padding(size24),
                title = stringResource(R.string.ks3_error_oops),
                description = stringResource(R.string.ks3_error_app_not_initialized),
                image = ImageVector.vectorResource(R.drawable.ic_failure),
            )
        }
    }
}

/**
 * Passes empty PaddingValues, so both insets are zero and the preview shows only the fixed size32
 * and size20 gaps.
 */
@Composable
@Preview
private fun Preview() = PreviewTheme {
    AppNotInitializedScreen(paddingValues = PaddingValues())
}
