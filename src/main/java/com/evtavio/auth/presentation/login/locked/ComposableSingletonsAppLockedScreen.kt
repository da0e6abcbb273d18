/*
 * Provides two fixed renderings of the locked screen's Content, one waiting and one not, each with
 * empty padding and a retry callback that does nothing.
 */
package com.evtavio.auth.presentation.login.locked

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Suppress("ktlint:standard:function-naming")
internal val waitingContent: @Composable () -> Unit = @Composable {
    Content(
        paddingValues = PaddingValues(),
        state = AppLockedViewModel.State(isWaiting = true),
        tryAgain = remember { {} }
    )
}

@Suppress("ktlint:standard:function-naming")
internal val lockedContent: @Composable () -> Unit = @Composable {
    Content(
        paddingValues = PaddingValues(),
        state = AppLockedViewModel.State(isWaiting = false),
        tryAgain = remember { {} }
    )
}
