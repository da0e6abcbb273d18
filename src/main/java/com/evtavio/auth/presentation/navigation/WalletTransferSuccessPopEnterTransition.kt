/*
 * Wraps the shared default pop-enter transition in a named singleton object.
 */
package com.evtavio.auth.presentation.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

import com.evtavio.common.navigation.getDefaultPopEnterTransition

/**
 * Being an object, one instance serves every use, and since it holds no fields nothing carries
 * over between calls.
 */
object WalletTransferSuccessPopEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = getDefaultPopEnterTransition(scope)
}
