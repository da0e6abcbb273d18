/*
 * Wraps the shared default pop-exit transition in a named singleton object.
 */
package com.evtavio.auth.presentation.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

import com.evtavio.common.navigation.getDefaultPopExitTransition

object WalletTransferSuccessPopExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    /**
     * Delegates straight to the common pop-exit helper, so this object and that helper cannot
     * drift apart in timing or direction.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = getDefaultPopExitTransition(scope)
}
