/*
 * Wraps the shared default enter transition in a named singleton object.
 */
package com.evtavio.auth.presentation.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

import com.evtavio.common.navigation.getDefaultEnterTransition

/**
 * As an object of the function type, it can be handed to any parameter typed as a lambda from this
 * scope to EnterTransition.
 */
object WalletTransferSuccessEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = getDefaultEnterTransition(scope)
}
