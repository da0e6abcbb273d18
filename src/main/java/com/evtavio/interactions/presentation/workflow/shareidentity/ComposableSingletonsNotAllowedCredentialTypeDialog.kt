/*
 * Stores a composable lambda that renders Content with a fixed organization name and proceed and
 * cancel callbacks that do nothing.
 */
package com.evtavio.interactions.presentation.workflow.shareidentity

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming", "ktlint:standard:max-line-length")
internal val notAllowedTypeContent: @Composable () -> Unit = {
    Content(
        organizationName = "Demo Organization",
        onProceedClick = {},
        onCancelClick = {},
    )
}
