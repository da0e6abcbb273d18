/*
 * Keeps three composable lambdas that each draw a FlowProgressBar with the same padding, size20
 * horizontal and size8 vertical, and differ only in the two integer arguments.
 */
package com.evtavio.ui.components.progress

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size8

/**
 * Composable lambdas without captures, created once and reused.
 */
object ComposableSingletonsFlowProgressBar {
    /**
     * Passes 5 and then 1 as the two integer arguments.
     */
    internal val `lambda$-1664354331`: @Composable () -> Unit = {
        FlowProgressBar(
            Modifier.padding(horizontal = size20, vertical = size8),
            5,
            1,
        )
    }

    /**
     * Uses the same padding as above, and only the second integer changes, from 1 to 3.
     */
    internal val `lambda$-1220742908`: @Composable () -> Unit = {
        FlowProgressBar(
            Modifier.padding(horizontal = size20, vertical = size8),
            5,
            3,
        )
    }

    /**
     * Here both integer arguments are equal, 4 and 4.
     */
    internal val `lambda$-777131485`: @Composable () -> Unit = {
        FlowProgressBar(
            Modifier.padding(horizontal = size20, vertical = size8),
            4,
            4,
        )
    }
}
