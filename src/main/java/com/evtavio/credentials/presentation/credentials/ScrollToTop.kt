/*
 * Animates the given scroll state back to offset zero, suspending until done.
 */
package com.evtavio.credentials.presentation.credentials

import androidx.compose.foundation.ScrollState

internal suspend fun scrollToTop(
    scrollState: ScrollState,
) {
    scrollState.animateScrollTo(0)
}
