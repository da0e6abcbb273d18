/*
 * Wraps the shared default pop-exit transition in a named singleton object.
 */
package com.evtavio.auth.presentation.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

import com.evtavio.common.navigation.getDefaultPopExitTransition

/**
 * Forwards the scope unchanged, so this object's result always matches the common pop-exit
 * helper's.
 */
object WelcomePopExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = getDefaultPopExitTransition(scope)
}
