/*
 * Wraps the shared default pop-enter transition in a named singleton object.
 */
package com.evtavio.auth.presentation.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

import com.evtavio.common.navigation.getDefaultPopEnterTransition

/**
 * The object keeps no state; each call simply returns what the common pop-enter helper produces
 * for the scope it receives.
 */
object WelcomePopEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = getDefaultPopEnterTransition(scope)
}
