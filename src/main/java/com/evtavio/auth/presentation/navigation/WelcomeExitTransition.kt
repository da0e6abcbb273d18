/*
 * Wraps the shared default exit transition in a named singleton object.
 */
package com.evtavio.auth.presentation.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

import com.evtavio.common.navigation.getDefaultExitTransition

/**
 * Only forwards the scope, so changing this screen's exit animation means replacing this call, not
 * editing the shared helper.
 */
object WelcomeExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = getDefaultExitTransition(scope)
}
