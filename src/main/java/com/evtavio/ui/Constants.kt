/*
 * Holds two compile-time boolean flags, both true, named for the welcome and account-creation
 * screen icons.
 */
package com.evtavio.ui

object Constants {
    const val SHOW_WELCOME_SCREEN_ICON = true
    const val SHOW_ACCOUNT_CREATION_SCREEN_ICON = true
}
