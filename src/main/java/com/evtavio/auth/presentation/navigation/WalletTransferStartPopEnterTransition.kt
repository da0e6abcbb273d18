/*
 * Wraps the shared default pop-enter transition in a named singleton object.
 */
package com.evtavio.auth.presentation.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

import com.evtavio.common.navigation.getDefaultPopEnterTransition

/**
 * Implementing the function type lets this object stand in for any lambda from the navigation
 * scope to an EnterTransition.
 */
object WalletTransferStartPopEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = getDefaultPopEnterTransition(scope)
}
