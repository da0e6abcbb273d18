/*
 * Wraps the shared default pop-exit transition in a named singleton object.
 */
package com.evtavio.auth.presentation.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

import com.evtavio.common.navigation.getDefaultPopExitTransition

object WalletTransferStartPopExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    /**
     * The scope is passed on unchanged, so any change to the default pop-exit animation shows up
     * here as well.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = getDefaultPopExitTransition(scope)
}
