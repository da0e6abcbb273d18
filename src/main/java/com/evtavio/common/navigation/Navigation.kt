package com.evtavio.common.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * A new screen slides in from the end and pushes the current one out towards the start; going back
 * slides the other way.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.getDefaultEnterTransition(): EnterTransition =
    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start)

fun AnimatedContentTransitionScope<NavBackStackEntry>.getDefaultExitTransition(): ExitTransition =
    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start)

fun AnimatedContentTransitionScope<NavBackStackEntry>.getDefaultPopEnterTransition(): EnterTransition =
    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End)

fun AnimatedContentTransitionScope<NavBackStackEntry>.getDefaultPopExitTransition(): ExitTransition =
    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)

@JvmName("getDefaultEnterTransitionOf")
fun getDefaultEnterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
    scope.getDefaultEnterTransition()

@JvmName("getDefaultExitTransitionOf")
fun getDefaultExitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
    scope.getDefaultExitTransition()

@JvmName("getDefaultPopEnterTransitionOf")
fun getDefaultPopEnterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
    scope.getDefaultPopEnterTransition()

@JvmName("getDefaultPopExitTransitionOf")
fun getDefaultPopExitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
    scope.getDefaultPopExitTransition()

/**
 * A type-safe destination for route T with the default transitions.
 */
inline fun <reified T : Any> NavGraphBuilder.composableAnimated(
    noinline content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) = composable<T>(
    enterTransition = { getDefaultEnterTransition() },
    exitTransition = { getDefaultExitTransition() },
    popEnterTransition = { getDefaultPopEnterTransition() },
    popExitTransition = { getDefaultPopExitTransition() },
    content = content
)
