/*
 * Two-value state recording whether a button is pressed or idle.
 */
package com.evtavio.ui.utils

enum class ButtonState { Pressed, Idle }
