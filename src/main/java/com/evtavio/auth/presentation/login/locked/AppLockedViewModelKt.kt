/*
 * Holds the countdown tick length in milliseconds, one second per step.
 */
@file:JvmName("AppLockedViewModelKt")

package com.evtavio.auth.presentation.login.locked

internal const val SECOND_DELAY = 1000L
