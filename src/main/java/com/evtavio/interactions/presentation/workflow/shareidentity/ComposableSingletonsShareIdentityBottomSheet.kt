/*
 * Stores a composable lambda that renders ScreenContent from a State built on
 * ShareIdentityUIModel.demo1, with dismiss and action callbacks that ignore their calls.
 */
package com.evtavio.interactions.presentation.workflow.shareidentity

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming", "ktlint:standard:max-line-length")
internal val shareIdentityContent: @Composable () -> Unit = {
    ScreenContent(
        state = ShareIdentityViewModel.State(
            shareIdentityUIModel = ShareIdentityUIModel.demo1,
        ),
        onDismiss = {},
        onAction = {},
    )
}
