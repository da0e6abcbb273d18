/*
 * Wraps the shared default exit transition in a named singleton object.
 */
package com.evtavio.auth.presentation.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

import com.evtavio.common.navigation.getDefaultExitTransition

object WalletTransferSuccessExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    /**
     * Adds no behavior of its own: the result is whatever the shared exit helper builds from the
     * given scope.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = getDefaultExitTransition(scope)
}
