/*
 * Wraps the shared default enter transition in a named singleton object.
 */
package com.evtavio.auth.presentation.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

import com.evtavio.common.navigation.getDefaultEnterTransition

/**
 * Implementing the function type lets the object be passed where a lambda from the scope to
 * EnterTransition is expected.
 */
object WelcomeEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = getDefaultEnterTransition(scope)
}
